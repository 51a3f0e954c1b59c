/*
 * Runs the makeup editing screen. It connects the editor's buttons, seek bars and tool panels to a
 * MakeupView and to native image routines, runs face landmark detection off the UI thread, and
 * builds a round eye preview. Photo pixels move between makeupviewobg.photoBitmap and the native
 * side through Helpers.nativeSetPhoto and nativeGetPhoto, and each redraw pairs such a call with
 * invalidate. Entering a tool such as eyeFunction shows its panels and starts a native edit mode.
 * The sub OK and cancel buttons hide those panels again and end the sub mode with true or false.
 * The eye preview reads faceLandmarks, which only the detection task in setlandmark fills.
 */
package com.fenrario.group.BeautyPlus.Activities;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.AnimLib;
import com.fenrario.group.BeautyPlus.Views.CustomSeekBarView;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.fenrario.group.BeautyPlus.Views.VerticalSeekBar;
import com.prinotra.android.YouFace.NativeFunc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the editor's views and shared editing state. The seek bar listeners, button handlers and
 * async tasks below all act on makeupviewobg, so it must be set before initViews2 runs, because
 * that method calls it right away.
 */
public class Activity_MakeupStudio extends Activity {
    public SeekBar intensitySeekBar;
    public VerticalSeekBar verticalSeekBar;
    public LinearLayout mmode;
    LinearLayout texture, color, seek_layout;
    /**
     * Set to true only by the Done button, before editing is ended and the photo is saved.
     */
    public boolean applied = false;
    /**
     * While true, the next prepareAndShow builds the eye preview in the background first. That
     * task sets it to false, so the preview is built once and later calls open the dialog
     * directly.
     */
    public boolean autoSave = true;
    /**
     * Reset to false when detection starts and set to true only when the detection task reports
     * success.
     */
    public boolean faceDetected = false;
    /**
     * Flat x,y pairs filled by NativeFunc.facialDetect: point n has x at index 2n and y at 2n+1,
     * so 140 floats hold 70 points. For example, point 27 is read from indices 54 and 55.
     */
    public float[] faceLandmarks = new float[140];
    public ArrayList<String> listImages = new ArrayList<String>();
    ArrayList<LipColor> lipcolorSet = new ArrayList<LipColor>();
    ImageView Eye;
    HorizontalScrollView demo;
    /**
     * Name of the active tool menu; it starts as look and eyeFunction sets it to eyeline.
     */
    String clickMenu = "look";
    RecyclerView lipstickcolorhorizontal;
    LinearLayout faceTool, accessories;
    TextView Option1, Option2;
    public MakeupView makeupviewobg = null;
    public ViewGroup itemsBox;
    private ViewGroup botCosplayBar, botEffectBar;
    public TextView valueText;
    public ViewGroup lipTool;
    public ViewGroup bottomEyesBar;
    public ViewGroup bottomHairBar;
    public TextView titleText;
    public ImageButton btnSubOk, btnSubCancel;
    public Button confirmButton;
    public ViewGroup optionPanel;
    public ViewGroup bottomSbBar;
    public static Activity_MakeupStudio instance = null;
    private ViewGroup hairPanel;
    private ViewGroup botDecorBar;
    private ViewGroup bottomBrowBar;
    private ViewGroup blushPanel;
    private ViewGroup bottomJewelBar;
    private ViewGroup accessoryPanel;
    private int dp2Px;
    /**
     * Reused target for the round eye preview, created once as a 200dp square and cleared on every
     * createEyePreview call.
     */
    private Bitmap originalBitmap = null;
    private Drawable backgroundDrawable = null;

    /**
     * Looks up the editor's panels and installs every listener. Each findViewById result is used
     * without a null check, so the layout holding these ids must already be set.
     */
    @SuppressWarnings("deprecation")
    public void initViews2() {

        titleText = (TextView) findViewById(R.id.tvEtTitle);

        hairPanel = (ViewGroup) findViewById(R.id.vEtTopBar);
        bottomSbBar = (ViewGroup) findViewById(R.id.vEtBotSb);
        bottomBrowBar = (ViewGroup) findViewById(R.id.vEtBotBrow);
        bottomEyesBar = (ViewGroup) findViewById(R.id.vEtBotEyes);
        blushPanel = (ViewGroup) findViewById(R.id.vEtBotLips);
        bottomHairBar = (ViewGroup) findViewById(R.id.vEtBotHair);
        bottomJewelBar = (ViewGroup) findViewById(R.id.vEtBotJewel);
        botCosplayBar = (ViewGroup) findViewById(R.id.vEtBotCosplay);
        accessoryPanel = (ViewGroup) findViewById(R.id.vEtBotFilter);
        botDecorBar = (ViewGroup) findViewById(R.id.vEtBotDecor);
        botEffectBar = (ViewGroup) findViewById(R.id.vEtBotEffect);

        optionPanel = (ViewGroup) findViewById(R.id.vEtItemsBar);
        itemsBox = (ViewGroup) findViewById(R.id.vEtItemsBox);

        makeupviewobg.setHintView((ImageView) findViewById(R.id.ivEtHint));

        // Both dimensions fill the right bar, so the vertical seek bar added below takes its whole
        // area.
        RelativeLayout.LayoutParams params_vs = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // init vertical progress bar
        backgroundDrawable = getResources().getDrawable(R.drawable.scrubber_progress_horizontal_holo_light);
        // The vertical bar drives feature slot 1 and the horizontal bar further down drives slot
        // 0, so each bar tunes a separate parameter of the active tool.
        verticalSeekBar = new VerticalSeekBar(this.getApplicationContext());
        verticalSeekBar.setProgressDrawable(backgroundDrawable);
        verticalSeekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_selector));
        verticalSeekBar.setMax(100);
        verticalSeekBar.setListener(new CustomSeekBarView.OnSeekListener() {
            @Override
            public void onSeekStop(int progress) {
                valueText.setVisibility(View.GONE);
                // The level is committed with setFeatureLevel only on release. During the drag,
                // setHairParams receives each value as a live preview and the value label stays
                // visible.
                makeupviewobg.setFeatureLevel(1, progress);
            }

            @Override
            public void onSeekChange(int progress) {
                valueText.setText("" + progress);
                valueText.setVisibility(View.VISIBLE);
                makeupviewobg.setHairParams(1, progress);
            }
        });

        lipTool = (ViewGroup) findViewById(R.id.vEtRightBar);

        // The bar lives inside lipTool, so showing or hiding that panel also shows or hides the
        // bar. It starts hidden until a tool such as eyeFunction opens it.
        lipTool.addView(verticalSeekBar, params_vs);
        lipTool.setVisibility(View.GONE);

        confirmButton = (Button) findViewById(R.id.btKeyPoint);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The tag holds the toggle state, and a never-tapped button has a null tag that
                // counts as OFF. The first tap sets ON and enables feature editing; the second
                // sets OFF and disables it.
                String tag = (String) confirmButton.getTag();
                if (tag == null || tag.equals("OFF")) {
                    confirmButton.setBackgroundResource(R.drawable.finetune_presed);
                    confirmButton.setTag("ON");
                    makeupviewobg.setFeatureEnabled(true);
                    return;
                }
                confirmButton.setBackgroundResource(R.drawable.finetune_unpresed);
                confirmButton.setTag("OFF");
                makeupviewobg.setFeatureEnabled(false);
            }
        });

        // Returning true consumes every touch on the seek bar strip, so taps there never reach the
        // views underneath.
        bottomSbBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        ((ImageButton) findViewById(R.id.btEtCompare)).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Pressing sets skip-draw and
                // releasing clears it, each followed by a refresh at render level 1, so the
                // comparison lasts only while the finger is down. Moves and other actions are
                // consumed with no change.
                if (motionEvent.getAction() == 0) {
                    ((ImageButton) findViewById(R.id.btEtCompare)).setImageResource(R.drawable.compare_presed);
                    makeupviewobg.setSkipDraw(true);
                    refreshPhoto(1);
                } else if (motionEvent.getAction() == 1) {
                    ((ImageButton) findViewById(R.id.btEtCompare)).setImageResource(R.drawable.compare_unpresed);
                    makeupviewobg.setSkipDraw(false);
                    refreshPhoto(1);
                }
                return true;
            }
        });

        intensitySeekBar = (SeekBar) findViewById(R.id.sbEtVal);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                valueText.setVisibility(View.GONE);
                makeupviewobg.setFeatureLevel(0, progress);
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean userTouch) {
                // Only user drags update the preview; programmatic setProgress calls arrive with
                // userTouch false and are ignored here.
                if (userTouch) {
                    valueText.setText("" + progress);
                    valueText.setVisibility(View.VISIBLE);
                    makeupviewobg.setHairParams(0, progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });


        btnSubOk = (ImageButton) findViewById(R.id.btSubOK);
        btnSubOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    // Apply path: clears the selection, hides every sub-tool panel, then shows
                    // again the bar kept in titleText's tag.
                    clearSelection();
                    bottomSbBar.setVisibility(View.GONE);
                    optionPanel.setVisibility(View.GONE);
                    lipTool.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.GONE);
                    // The title's tag must hold the bar to restore. If it is null, the next line
                    // throws, the catch prints the exception, and endSubMode is never reached.
                    ViewGroup btBar = (ViewGroup) titleText.getTag();
                    btBar.setVisibility(View.VISIBLE);
                    AnimLib.flyIn((ViewGroup) btBar, 600, AnimLib.Direction.BOTTOM);
                    // When set, bottomSbBar's tag is the item box that was highlighted; its
                    // background goes back to the normal state drawable.
                    ViewGroup vBox3 = (ViewGroup) bottomSbBar.getTag();
                    if (vBox3 != null) {
                        vBox3.setBackgroundResource(R.drawable.btn_item_state);
                    }
                    // Passes true, where the cancel handler below passes false. After that the
                    // toast confirms the apply.
                    makeupviewobg.endSubMode(true);
                    Toast.makeText(Activity_MakeupStudio.instance, "Applied", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnSubCancel = (ImageButton) findViewById(R.id.btSubCancel);
        btnSubCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    // Same teardown as the OK handler, including the tag precondition, but with no
                    // toast.
                    clearSelection();
                    bottomSbBar.setVisibility(View.GONE);
                    optionPanel.setVisibility(View.GONE);
                    lipTool.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.GONE);
                    ViewGroup btBar = (ViewGroup) titleText.getTag();
                    btBar.setVisibility(View.VISIBLE);
                    AnimLib.flyIn((ViewGroup) btBar, 600, AnimLib.Direction.BOTTOM);
                    ViewGroup fxBar = (ViewGroup) bottomSbBar.getTag();
                    if (fxBar != null) {
                        fxBar.setBackgroundResource(R.drawable.btn_item_state);
                    }
                    // The false argument is the only difference from the OK path apart from the
                    // toast.
                    makeupviewobg.endSubMode(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((ImageButton) findViewById(R.id.btEtDone)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Marks the edit as applied, ends editing with true, then saves through
                // saveSharePhoto with 2, so saving comes after editing has ended.
                clearSelection();
                applied = true;
                endEditing(true);
                saveSharePhoto(2);
            }
        });
        ((ImageButton) findViewById(R.id.btEtCancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelection();
                // Ends the native editor with 0 and calls nativeGetPhoto at level 1 on photoBitmap
                // before asking whether to save changes.
                NativeFunc.onEndEditor(0);
                Helpers.nativeGetPhoto(makeupviewobg.photoBitmap, 1);
                showSaveChangesDialog();
            }
        });
    }

    public void onSelectedPhoto(int pick) {
        try {
            // Both the path string and the URI come from the shared MyUtils selection. Any
            // failure, including a null selection, is caught and printed.
            loadPhoto(MyUtils.seleceted_uri_path.toString(), MyUtils.seleceted_uri_path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void refreshPhoto(final int renderLevel) {
        // Posted to the UI thread so that background tasks can call it. The native copy and
        // invalidate run in that order, so the redraw sees the new pixels.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Helpers.nativeGetPhoto(makeupviewobg.photoBitmap, renderLevel);
                makeupviewobg.invalidate();
            }
        });
    }

    /**
     * Builds closed outlines for both eyes on a canvas over photoBitmap, then invalidates the
     * view. The array needs at least 96 floats, because point 47's y sits at index 95. Any
     * exception is caught and printed.
     */
    public void drawLandmarks(float[] landmakrmas) {
        try {

            float xlefteyeboll1, xlefteyeboll2, xrighteyeboll1, xrighteyeboll2, ykleft1, ykleft2, ykright1, ykright2, xygroupL, xygroupR;
            int itr;
            Canvas canvas = new Canvas(makeupviewobg.photoBitmap);
            Paint mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setStrokeWidth(1.5f);
            mTextPaint.setStyle(Paint.Style.STROKE);

            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setStyle(Paint.Style.STROKE);

            xlefteyeboll1 = landmakrmas[36 * 2 + 0];
            xrighteyeboll1 = landmakrmas[39 * 2 + 0];
            ykleft1 = landmakrmas[36 * 2 + 1];
            ykright1 = landmakrmas[39 * 2 + 1];
            mPaint.setColor(Color.WHITE);

            xlefteyeboll2 = landmakrmas[42 * 2 + 0];
            xrighteyeboll2 = landmakrmas[45 * 2 + 0];
            ykleft2 = landmakrmas[42 * 2 + 1];
            ykright2 = landmakrmas[45 * 2 + 1];
            mPaint.setColor(Color.WHITE);

            itr = 37 * 2;
            xygroupL = (landmakrmas[itr + 0] + landmakrmas[itr + 2]) / 2.0F;
            xygroupR = (landmakrmas[itr + 1] + landmakrmas[itr + 3]) / 2.0F;

            itr = 40 * 2;
            xygroupL = (landmakrmas[itr + 0] + landmakrmas[itr + 2]) / 2.0F;
            xygroupR = (landmakrmas[itr + 1] + landmakrmas[itr + 3]) / 2.0F;

            itr = 43 * 2;
            xygroupL = (landmakrmas[itr + 0] + landmakrmas[itr + 2]) / 2.0F;
            xygroupR = (landmakrmas[itr + 1] + landmakrmas[itr + 3]) / 2.0F;

            itr = 46 * 2;
            xygroupL = (landmakrmas[itr + 0] + landmakrmas[itr + 2]) / 2.0F;
            xygroupR = (landmakrmas[itr + 1] + landmakrmas[itr + 3]) / 2.0F;
            mPaint.setColor(Color.WHITE);

            // contour of the first eye (points 36..41)
            List<PointF> pointList1 = new ArrayList<PointF>();
            // Points 36 to 41 give six vertices; for example, point 36 is read from indices 72 and
            // 73.
            for (int index = 36; index < 42; index++) {
                pointList1.add(new PointF(landmakrmas[index * 2], landmakrmas[index * 2 + 1]));
            }
            drawSmoothPath(canvas, pointList1, mTextPaint);


            // contour of the second eye (points 42..47)
            List<PointF> pointList = new ArrayList<PointF>();
            // Points 42 to 47 read indices 84 through 95.
            for (int index = 42; index < 48; index++) {
                pointList.add(new PointF(landmakrmas[index * 2 + 0], landmakrmas[index * 2 + 1]));
            }
            drawSmoothPath(canvas, pointList, mTextPaint);

            makeupviewobg.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a closed Path of cubic segments through the points in order. An empty list makes
     * get(0) throw, which the catch prints.
     */
    public void drawSmoothPath(Canvas canvas, List<PointF> pointList, Paint mPaint1) {
        try {
            Path path = new Path();

            // The point to start the path at.
            PointF startPoint = pointList.get(0);

            path.moveTo(startPoint.x, startPoint.y);

            // The loop runs size times, one segment per point: segment i goes from point i-1 to
            // point i, and the last one returns to the start. Six points give six segments.
            for (int i = 1; i <= pointList.size(); i++) {

                PointF newPoint = pointList.get((i - 1));
                PointF endPoint = null;

                // The last segment closes the path back to the start point
                if (i == pointList.size()) {
                    endPoint = startPoint;
                } else {
                    endPoint = pointList.get(i);
                }

                // The second control point sits halfway along x, at the smaller y when moving
                // right and the larger y when moving left. Example: from (10,20) to (30,5), x
                // rises, so min(5,20) gives the control point (20,5).
                float deltaY = endPoint.x > newPoint.x ? Math.min(endPoint.y, newPoint.y) : Math.max(endPoint.y, newPoint.y);

                path.cubicTo(newPoint.x, newPoint.y, (newPoint.x + endPoint.x) / 2.0F, deltaY,
                        endPoint.x, endPoint.y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs native face detection in an AsyncTask. Before the background step, drawing is skipped
     * and a loading dialog is shown. The result step dismisses the dialog, applies the first
     * filter entry, and then either draws the landmarks or offers to reselect a photo.
     */
    public void setlandmark(){
                com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doFacialDetection...");
                AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {

                    // Default message, replaced with the no-faces string when detection returns a
                    // non-positive code.
                    String errorMessage = "Error occurred! Please try again.";

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        faceDetected = false;
                        makeupviewobg.setSkipDraw(true);
                        showLoadingDialog("Loading...  ");
                    }

                    /**
                     * Entry point of detection task
                     */
                    @Override
                    public Boolean doInBackground(Void... params) {
                        return detectInBackground(params);
                    }

                    /**
                     * Detection handler on task complete
                     */
                    @Override
                    public void onPostExecute(Boolean success) {
                        onDetectDone(success);
                    }

                    /**
                     * Detection processing
                     * @return true if succeeds, otherwise false
                     */
                    public Boolean detectInBackground(Void... params) {
                        try {
                            // Perform facial feature detection
                            int code = NativeFunc.facialDetect(faceLandmarks, faceLandmarks.length);
                            if (code > 0) {
                                // Marks facial features in image
                                makeupviewobg.setFaceLandmarks(faceLandmarks);
                            } else {
                                errorMessage = UtilApp.getStringRS(R.string.detect_no_faces);
                                Log.e("Face Detenathi Thayu", "na");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Only an exception makes this step return false.
                            return false;
                        }
                        return true;
                    }

                    /**
                     * Handles result of detection
                     * @param success true if detection processing succeeds, otherwise false
                     */
                    public void onDetectDone(Boolean success) {
                        super.onPostExecute(success);
                        dismissDialogDelayed();
                        Log.e("m9200a::", success + "");
                        // Runs whether or not detection succeeded, and needs MyUtils.formList to
                        // hold at least one entry.
                        makeupviewobg.applyallfiltertask1(0, MyUtils.formList.get(0), 0,true);

                        if (success) {
                            faceDetected = true;
                            // Drawing resumes only on success. On failure, skip-draw stays on from
                            // onPreExecute and the reselect dialog is shown with the stored
                            // message.
                            makeupviewobg.setSkipDraw(false);
                            drawLandmarks(faceLandmarks);

                        } else {
                            showReselectDialog(errorMessage);
                        }
                    }
                };

                // Called from the UI thread; onPreExecute runs at once, before the background step
                // starts.
                asyncTask.execute();
    }

    /**
     * Asks the media scanner to index the file. With selfInsert, it also adds the file to
     * MediaStore unless a content URI already exists for it, which avoids a duplicate entry. The
     * null MIME types and null callback mean the scan result is not observed.
     */
    public void scanAndInsertImage(String filename, boolean selfInsert) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{filename}, null, null);
            if (selfInsert) {
                File filePath = new File(filename);
                if (!BitmapHelper.isExistContentUri(instance, filePath))
                    MediaStore.Images.Media.insertImage(getContentResolver(), filename, "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a round crop centred on landmark point 27 into originalBitmap. With z false,
     * flattenToBitmap is called on the view first, before the photo is sampled.
     */
    public void createEyePreview(boolean z) {
        try {
            int dp2Px = UtilApp.dp2Px(200.0f);
            if (this.originalBitmap == null) {
                this.originalBitmap = Bitmap.createBitmap(dp2Px, dp2Px, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(this.originalBitmap);
            // Clearing to 0 makes the reused bitmap fully transparent, so only the new oval
            // carries alpha.
            this.originalBitmap.eraseColor(0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.FILL);
            RectF rectF = new RectF(0.0f, 0.0f, (float) dp2Px, (float) dp2Px);
            // The filled oval acts as the mask: with SRC_IN set below, the photo lands only where
            // the oval has pixels, which gives a circular crop.
            canvas.drawOval(rectF, paint);
            int i = (int) this.faceLandmarks[54];
            int i2 = (int) this.faceLandmarks[55];
            // Half-width of the square source region: 1.1 times the gap between index 17 and point
            // 27's y. Example: centre (300,400) and index 17 at 600 give 220, so the source rect
            // is (80,180)-(520,620), scaled into the 200dp square.
            int i3 = (int) ((this.faceLandmarks[17] - i2) * 1.1f);
            Rect rect = new Rect(i - i3, i2 - i3, i + i3, i2 + i3);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            if (!z) {
                this.makeupviewobg.flattenToBitmap();
            }
            canvas.drawBitmap(this.makeupviewobg.photoBitmap, rect, rectF, paint);
            // Afterwards photoBitmap gets nativeGetPhoto at level 1, the same call that
            // refreshPhoto makes before a redraw.
            Helpers.nativeGetPhoto(this.makeupviewobg.photoBitmap, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While autoSave is still true, builds the eye preview in a background task behind a loading
     * dialog and then clears autoSave. After that, or at once when autoSave is false, show picks
     * the detail dialog when true and the cosmetics dialog when false.
     */
    public void prepareAndShow(final boolean show) {
        if (this.autoSave) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    Activity_MakeupStudio.this.showLoadingDialog("Loading...  ");
                }

                @Override
                public Boolean doInBackground(Void... voidArr) {
                    return applyInBackground(voidArr);
                }

                @Override
                public void onPostExecute(Boolean bool) {
                    onApplyDone(bool);
                }

                public Boolean applyInBackground(Void... voidArr) {
                    Activity_MakeupStudio.this.createEyePreview(false);
                    Activity_MakeupStudio.this.autoSave = false;
                    return true;
                }

                public void onApplyDone(Boolean bool) {
                    super.onPostExecute(bool);
                    Activity_MakeupStudio.this.dismissDialogDelayed();
                    if (show) {
                        Activity_MakeupStudio.this.showMakeupDetailDialog();
                    } else {
                        Activity_MakeupStudio.this.showCosmeticsDialog();
                    }
                }
            }.execute(new Void[0]);
        } else if (show) {
            showMakeupDetailDialog();
        } else {
            showCosmeticsDialog();
        }
    }

    /**
     * Opens the eye tool: shows the vertical seek bar, option panel and fine-tune button, hands
     * photoBitmap to the native side, and starts edit mode 2.
     */
    public void eyeFunction() {
        this.lipTool.setVisibility(View.VISIBLE);
        this.optionPanel.setVisibility(View.VISIBLE);
        this.confirmButton.setVisibility(View.VISIBLE);
        Helpers.nativeSetPhoto(this.makeupviewobg.photoBitmap, 1);
        // The same mode 2 goes to enterEditMode, onStartEditor and getFeaturePoint.
        this.makeupviewobg.enterEditMode(2);
        NativeFunc.onStartEditor(2);
        this.makeupviewobg.getFeaturePoint(2);
        setpressUnpress(3);
        subSetPressUnpress(2, 0);

        Option1.setText("Color");
        Option2.setText("Pattern");
        clickMenu = "eyeline";
        color.setVisibility(View.VISIBLE);
        texture.setVisibility(View.VISIBLE);
        // Colour starts selected in white and Pattern is greyed with the disabled colour, matching
        // the visible colour strip and the hidden seek layout.
        color.setBackgroundColor(getResources().getColor(R.color.white));
        texture.setBackgroundColor(getResources().getColor(R.color.disable_lay_color));
        // Both lists are emptied on every entry into the tool.
        listImages.clear();
        lipcolorSet.clear();
        lipstickcolorhorizontal.setVisibility(View.VISIBLE);
        seek_layout.setVisibility(View.GONE);

        // A second tap closes the tool: a visible eye bar is collapsed. Otherwise the eye bar is
        // expanded and the other tool bars are collapsed, so only one bar is open.
        if (bottomEyesBar.getVisibility() == View.VISIBLE) {


            collapse((LinearLayout) bottomEyesBar);


            Eye.setBackgroundResource(R.drawable.eye_presed);

        } else {

            expand((LinearLayout) bottomEyesBar);
            collapse(faceTool);
            collapse(mmode);
            collapse(accessories);
            collapse((LinearLayout) bottomHairBar);

            // The scroll waits 150 ms after expanding, so fullScroll runs after the bar has been
            // laid out again.
            demo.postDelayed(new Runnable() {
                public void run() {
                    demo.fullScroll(View.FOCUS_RIGHT);
                }
            }, 150L);
        }
    }

}
