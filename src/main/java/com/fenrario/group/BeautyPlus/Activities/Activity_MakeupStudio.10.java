/*
 * Edits a photo with makeup effects. loadPhoto decodes the chosen image on a background thread,
 * within a 1200x1500 bound, hands it to native init and loads it into makeupviewobg. initBarBeauty
 * rebuilds the items list for one feature mode and resets the toolbars and level bar.
 * saveSharePhoto flattens the view, writes a PNG and refreshes the native cache, then shares it,
 * stays put, or moves to the share screen, possibly after an interstitial ad. The dialogs lead
 * users back into these flows. makeupviewobg, the toolbar views and the static instance are
 * dereferenced throughout, so they must be assigned before any of these methods run.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.BitmapHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.Constants;
import com.fenrario.group.BeautyPlus.UtilsLib.SysHelper;
import com.fenrario.group.BeautyPlus.UtilsLib.UriToUrl;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.fenrario.group.BeautyPlus.Views.MakeupView;
import com.fenrario.group.BeautyPlus.Views.VerticalSeekBar;
import com.prinotra.android.YouFace.AppMain;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Activity_MakeupStudio
    extends Activity {
    /**
     * Set to the path of the latest save; being static, it stays readable after this activity has
     * finished.
     */
    public static String storeFile;
    /**
     * Used as the Context for the share chooser, the save toast and UriToUrl.get, so it must point
     * at the live activity before a save or a URI load completes.
     */
    public static Activity_MakeupStudio instance;
    /**
     * Cleared when loadPhoto receives the path "EXTERNAL"; it is static and nothing here sets it
     * back to true, so the cleared value carries over to later instances.
     */
    public static boolean canSave = true;
    /**
     * Reset to false after every successful save.
     */
    public boolean applied = false;
    public String imagePath = null;
    /**
     * Generated on the first save and then reused, so later saves in the same activity overwrite
     * the same file.
     */
    public String savedFileName = null;
    public TextView titleText;
    public Button confirmButton;
    public ImageButton btnSubOk;
    public ViewGroup optionPanel;
    public VerticalSeekBar verticalSeekBar;
    public ViewGroup itemsBox;
    public ViewGroup bottomSbBar;
    public ViewGroup lipTool;
    public ImageButton btnSubCancel;
    /**
     * Holds the editable photo and its feature sub-views; every flow in this activity reads it.
     */
    public MakeupView makeupviewobg = null;
    /**
     * Dismissed just before the interstitial is shown in the save flow, after showAdDialog has
     * run.
     */
    AlertDialog adAlertDialog;
    /**
     * Checked when save action 2 completes: if it is not loaded, the share screen opens at once;
     * if it is loaded, the screen opens only after the ad is dismissed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Shown as the top thumbnail in showCosmeticsDialog.
     */
    private Bitmap originalBitmap = null;
    /**
     * Rebuilt by initBarBeauty: it is filled on the background thread and read on the UI thread
     * once the task finishes, so it should not be touched while that task runs.
     */
    public List<LipColor> items = new ArrayList<>();


    /**
     * One selectable option in the items bar; for the skin-color mode, only index, label and
     * colorValue are filled and thumbnail stays null.
     */
    public class LipColor {
        public int index;
        public String label;
        public int colorValue;
        public String colorCode;
        public Bitmap thumbnail;
        public boolean selected;
        public Bitmap bitmap;
        public String blush_pattern;
        public String imagePath;

        /**
         * The studio argument is accepted but not stored.
         */
        LipColor(Activity_MakeupStudio studio) {
        }

    }

    /**
     * Each row previews the current bitmap of one cosmetic layer; its button closes the dialog and
     * calls switchMakeupMode with a mode and a sub-index. Hair uses (4, -1), while the other four
     * share mode 10 with sub-indexes 1 to 4. Any exception thrown while building is printed and
     * the dialog is not shown.
     */
    public void showCosmeticsDialog() {
        try {
            final Dialog dialog = new Dialog(this, R.style.dialog_style);
            dialog.setContentView(R.layout.dialog_makeupalert);
            // Touching outside simply closes the dialog without switching mode.
            dialog.setCanceledOnTouchOutside(true);
            ImageView thumb = (ImageView) dialog.findViewById(R.id.ivThumb);
            thumb.setImageBitmap(originalBitmap);
            ImageButton bl = (ImageButton) dialog.findViewById(R.id.btClose);
            bl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ImageView ivEyes = (ImageView) dialog.findViewById(R.id.ivCosEyes);
            ivEyes.setImageBitmap(makeupviewobg.cosplayView.getEyesBitmap());
            Button btCosEyes = (Button) dialog.findViewById(R.id.btCosEyes);
            btCosEyes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(10, 1);
                }
            });

            ImageView ivLips = (ImageView) dialog.findViewById(R.id.ivCosLips);
            ivLips.setImageBitmap(makeupviewobg.cosplayView.getLipsBitmap());
            Button btCosLips = (Button) dialog.findViewById(R.id.btCosLips);
            btCosLips.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(10, 2);
                }
            });

            ImageView ivDaw = (ImageView) dialog.findViewById(R.id.ivCosDaw);
            ivDaw.setImageBitmap(makeupviewobg.cosplayView.getDawBitmap());
            Button btCosDaw = (Button) dialog.findViewById(R.id.btCosDaw);
            btCosDaw.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(10, 3);
                }
            });

            ImageView ivHair = (ImageView) dialog.findViewById(R.id.ivCosHair);
            // Hair is the only row whose bitmap comes from hairView instead of cosplayView.
            ivHair.setImageBitmap(makeupviewobg.hairView.getHairBitmap());
            Button btCosHair = (Button) dialog.findViewById(R.id.btCosHair);
            btCosHair.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(4, -1);
                }
            });

            ImageView ivHallo = (ImageView) dialog.findViewById(R.id.ivCosHallo);
            ivHallo.setImageBitmap(makeupviewobg.cosplayView.getHalloBitmap());
            Button btCosHallo = (Button) dialog.findViewById(R.id.btCosHallo);
            btCosHallo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Activity_MakeupStudio.this.switchMakeupMode(10, 4);
                }
            });

            // Shown only after all five rows are wired, so a failure partway leaves no half-built
            // dialog on screen.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a blocking dialog with exactly two exits: "Re-Select" calls onSelectedPhoto(5001) and
     * "Home" finishes the activity. Back and outside touches are disabled, so one of the two must
     * be chosen.
     */
    public void showReselectDialog(String message) {
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        txtTitle.setText(UtilApp.getStringRS(R.string.app_name));
        ImageView imgIcon = (ImageView) dialog.findViewById(R.id.ivIcon);
        imgIcon.setImageResource(R.drawable.alert_dialog_icon);
        TextView txtMsgs = (TextView) dialog.findViewById(R.id.tvMessage);
        txtMsgs.setText(message);
        Button btClose = (Button) dialog.findViewById(R.id.btClose);
        // The close button is hidden, so its listener is never reached while this layout is in
        // use.
        btClose.setVisibility(View.GONE);
        btClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btOk = (Button) dialog.findViewById(R.id.btOK);
        btOk.setText("Re-Select");
        btOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Activity_MakeupStudio.this.onSelectedPhoto(5001);
            }
        });
        Button btCancel = (Button) dialog.findViewById(R.id.btNo);
        btCancel.setText("Home");
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Activity_MakeupStudio.this.finish();
            }
        });
        Button btDiscard = (Button) dialog.findViewById(R.id.btCancel);
        // The third button is hidden, leaving only the two exits described above.
        btDiscard.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Asks whether to keep the edits. "Yes" saves with action 2, which leads to the share screen.
     * The "No" button finishes and ends the process. Close and the third button only dismiss,
     * leaving the editor open.
     */
    public void showSaveChangesDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCanceledOnTouchOutside(false);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        txtTitle.setText("Save change?");
        ImageView imgIcon = (ImageView) dialog.findViewById(R.id.ivIcon);
        imgIcon.setImageResource(R.drawable.icon_save);
        TextView txtMsgs = (TextView) dialog.findViewById(R.id.tvMessage);
        txtMsgs.setText(" Do you want to save the changes? ");
        Button btClose = (Button) dialog.findViewById(R.id.btClose);
        btClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btOk = (Button) dialog.findViewById(R.id.btOK);
        btOk.setText("Yes");
        btOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Set before saving, just as the "No" branch sets it before leaving, so both exits
                // mark Constants.setfilter.
                Constants.setfilter = true;
                saveSharePhoto(2);
            }
        });
        Button btCancel = (Button) dialog.findViewById(R.id.btNo);
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Constants.setfilter = true;
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        Button btDiscard = (Button) dialog.findViewById(R.id.btCancel);
        btDiscard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * _action picks what follows a successful save: 0 does nothing more, 1 opens the share
     * chooser, 2 shows a toast and moves on to the share screen. Any other value saves without a
     * follow-up. The render, the file write and the native cache update all run off the UI thread,
     * while the loading dialog wraps the whole task.
     */
    public void saveSharePhoto(final int _action) {
        com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# procSaveSharePhoto... ");

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog("Loading");
            }

            @Override
            public Boolean doInBackground(Void... v) {
                return saveInBackground(v);
            }

            @Override
            public void onPostExecute(Boolean result) {
                onSaveDone(result);
            }

            public Boolean saveInBackground(Void... params) {
                try {
                    if (savedFileName == null) {
                        // The quoted '.png' in the pattern is literal text, so the name is
                        // "IFace_" followed by twelve digits and ".png".
                        savedFileName = "IFace_" + new SimpleDateFormat("yyMMddhhmmss'.png'").format(new Date());
                    }

                    // No separator is added, so AppMain.appFolderPath must already end with one.
                    imagePath = AppMain.appFolderPath + savedFileName;
                    storeFile = imagePath;

                    // call draw() to render new bitmap
                    makeupviewobg.flattenToBitmap();

                    // save makeup result to file.
                    BitmapHelper.saveBitmapPNG(makeupviewobg.sourceBitmap, imagePath);

                    createEyePreview(true);

                    // update cache bitmap and data
                    Helpers.nativeGetPhoto(makeupviewobg.sourceBitmap, 1);

                    // Reached only if the render, the write and the cache update all complete; any
                    // exception skips the rest and returns false.
                    return true; // Save OK.
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false; // Save error.
                }
            }

            // Runs on the UI thread. On failure, it only dismisses the loading dialog: no media
            // scan, no reset of applied and no follow-up action.
            public void onSaveDone(Boolean result) {
                super.onPostExecute(result);
                dismissDialogDelayed();

                if (result) {
                    // The scan happens only after the file is fully written, using the path chosen
                    // in the background step.
                    scanAndInsertImage(imagePath, false);
                    applied = false;
                    // Redraws the view with the flattened source bitmap after the save.
                    makeupviewobg.invalidate();

                    switch (_action) {
                        case 0:
                            break;
                        case 1:
                            SysHelper.sharePhotoChooser(instance, imagePath);
                            break;
                        case 2:
                            Toast.makeText(instance, "Saved Successfully", Toast.LENGTH_SHORT).show();
                            // With no ad ready, the user goes straight to the share screen and
                            // this activity closes.
                            if (interstitialAd.isAdLoaded() == false) {
                                startActivity(new Intent(getApplicationContext(), Activity_ShareImage.class));
                                Activity_MakeupStudio.this.finish();
                            } else {
                                showAdDialog();
                                (new Handler()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the ad field and its loaded state
                                        // are read after the delay, not when the timer was set.
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            // Only the dismiss callback acts, so the share screen
                                            // opens after the user closes the ad. If the ad
                                            // reports an error instead, no callback here moves on.
                                            interstitialAd.setAdListener(new InterstitialAdListener() {
                                                @Override
                                                public void onInterstitialDisplayed(Ad ad) {
                                                }

                                                @Override
                                                public void onInterstitialDismissed(Ad ad) {
                                                    startActivity(new Intent(getApplicationContext(), Activity_ShareImage.class));
                                                    Activity_MakeupStudio.this.finish();
                                                }

                                                @Override
                                                public void onError(Ad ad, AdError adError) {
                                                }

                                                @Override
                                                public void onAdLoaded(Ad ad) {
                                                }

                                                @Override
                                                public void onAdClicked(Ad ad) {
                                                }

                                                @Override
                                                public void onLoggingImpression(Ad ad) {
                                                }
                                            });
                                            // The waiting dialog is closed first so it does not
                                            // stay over the ad.
                                            adAlertDialog.dismiss();
                                            interstitialAd.show();
                                        }
                                    }
                                }, 3000);
                            }
                            break;
                    }
                }
            }
        }.execute();
    }


    /**
     * When uri is non-null, the bitmap is decoded from MyUtils.seleceted_uri_path rather than from
     * uri itself, and uri is only passed to UriToUrl.get. Otherwise path is decoded as a file.
     * Either way the result is bounded by 1200x1500, and a null result closes the screen.
     */
    public void loadPhoto(final String path, final Uri uri) {

        Log.e("MakeupStudio", "# String path  fileURI = " + path);
        Log.e("MakeupStudio", "# Uri path  fileURI = " + uri);

        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The "EXTERNAL" marker is checked before loading starts, so canSave is already
                // false by the time the image appears.
                if (path != null && path.equals("EXTERNAL")) {
                    canSave = false;
                }

                showLoadingDialog("Loading...  ");
            }

            @Override
            public Bitmap doInBackground(Void... v) {
                return decodeInBackground(v);
            }

            @Override
            public void onPostExecute(Bitmap result) {
                onDecodeDone(result);
            }

            public Bitmap decodeInBackground(Void... params) {
                try {
                    Bitmap bitmap = null;

                    if (uri != null) {
                        bitmap = BitmapHelper.decodeBitmapFromURI(MyUtils.seleceted_uri_path, 1200, 1500);
                    } else {
                        bitmap = BitmapHelper.decodeBitmapFromFile(path, 1200, 1500);
                    }
                    // Records the decoded width in MyUtils for use elsewhere.
                    MyUtils.bitmapWidth = bitmap.getWidth();
                    Log.e("decode width::", bitmap.getWidth() + "");
                    if (uri != null) {
                        UriToUrl.get(Activity_MakeupStudio.instance, uri);
                    }

                    if (bitmap != null) {
                        // A failure in native init is only logged; the bitmap is still returned
                        // and loaded into the view.
                        try {
                            Log.e("Main ma j error nathi", "ha");
                            Helpers.nativeInitPhoto(bitmap);
                            Log.e("Main ma j error nathi", "ha");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("Main ma j error 6", e.getMessage() + "");
                        }
                    }

                    return bitmap;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }

            // Runs on the UI thread after decoding and closes the loading dialog first in every
            // case.
            public void onDecodeDone(Bitmap result) {
                super.onPostExecute(result);
                dismissDialogDelayed();

                if (result != null) {
                    // Decode successful.
                    if (!AppMain.isGold()) {
                        // Show the image size when not in gold mode.
                        com.fenrario.group.BeautyPlus.UtilsLib.Log.showMsg(String.format("Image W=%d, H=%d", result.getWidth(), result.getHeight()));
                    }

                    // The bitmap must be in the view before setlandmark runs, so these two calls
                    // keep this order.
                    makeupviewobg.loadBitmap(result);
                    setlandmark();
                } else {
                    Log.e("Error in m9206a:", result + "");
                    // Error to decode image, close this screen.
                    finish();
                }
            }

        }.execute();
    }

    /**
     * Rebuilds the option bar for one makeup mode. _parent is only passed through to
     * buildItemsBar. Mode 3 is the only mode that fills items, with one entry per skin color.
     * Other modes get an empty list and a hidden option panel, and most of them still show the
     * level bar.
     */
    public void initBarBeauty(final int _parent, final int mode) {
        com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("MakeupStudio", "# doInitBarBeauty... ");
        com.fenrario.group.BeautyPlus.UtilsLib.Log.logDebug("value of i2:", "" + mode);

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog("Loading");

                // Clears the old item views and hides the panel before the list is rebuilt, so
                // stale items never appear while the background work runs.
                itemsBox.removeAllViews();
                optionPanel.setVisibility(View.GONE);
            }

            @Override
            public Boolean doInBackground(Void... v) {
                return prepareInBackground(v);
            }

            @Override
            public void onPostExecute(Boolean result) {
                onPrepareDone(result);
            }

            public Boolean prepareInBackground(Void... params) {
                Log.e("doinbackground m9208a::", "");
                int i = 0;
                // Recycles each old thumbnail and drops its reference before the list is cleared,
                // freeing the bitmaps instead of leaving them to the collector.
                while (i < items.size()) {
                    try {
                        LipColor item = items.get(i);
                        if (item.thumbnail != null) {
                            item.thumbnail.recycle();
                        }
                        item.thumbnail = null;
                        i++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                items.clear();

                // Builds one item per entry of Helpers.skinColorRgb, so a table of n colors gives
                // indexes 0 to n-1 with no thumbnails.
                if (mode == 3) {
                    // skin color
                    for (int j = 0; j < Helpers.skinColorRgb.length; j++) {
                        LipColor item = new LipColor(Activity_MakeupStudio.this);
                        item.index = j;
                        item.label = "Color";
                        item.colorValue = Helpers.skinColorRgb[j];
                        item.thumbnail = null;
                        items.add(item);
                    }
                }

                return true;
            }

            public void onPrepareDone(Boolean result) {
                super.onPostExecute(result);
                dismissDialogDelayed();

                // pos.x is treated as the mode's current level; it feeds both the seek bar and
                // setFeatureLevel below.
                Point pos = makeupviewobg.getFeaturePoint(mode);
                // The panel is shown only when the background step produced items, which in the
                // shown code happens only for mode 3.
                if (items.size() > 0) {
                    Log.e("onpost m9208a::", "");
                    buildItemsBar(_parent, mode, 0);
                    optionPanel.setVisibility(View.VISIBLE);
                } else {
                    optionPanel.setVisibility(View.GONE);
                }

                // Every mode passes through this reset: feature editing disabled, confirm button
                // hidden and tagged "OFF", and the bottom bar shown.
                makeupviewobg.setFeatureEnabled(false);

                confirmButton.setVisibility(View.GONE);
                confirmButton.setBackgroundResource(R.drawable.finetune_presed);
                confirmButton.setTag("OFF");
                bottomSbBar.setVisibility(View.VISIBLE);

                // titleText's tag holds the tab bar ViewGroup; when no tag is set, nothing is
                // hidden.
                ViewGroup tabbar = (ViewGroup) titleText.getTag();
                if (tabbar != null) {
                    tabbar.setVisibility(View.GONE);
                }

                // The sub-toolbar OK and cancel buttons stay hidden while an option bar is open.
                btnSubOk.setVisibility(View.GONE);
                btnSubCancel.setVisibility(View.GONE);

                // Mode 5 shows no level bar; mode 6 shows it without applying a level.
                if (mode != 5) {
                    // Mode 6 moves the seek bar to pos.x but applies no level.
                    if (mode == 6) {
                        lipTool.setVisibility(View.VISIBLE);
                        verticalSeekBar.setNewProgress(pos.x);
                    } else {
                        verticalSeekBar.setNewProgress(pos.x);
                        lipTool.setVisibility(View.VISIBLE);
                        // Applies the level only when it is positive: pos.x 40 calls
                        // setFeatureLevel(1, 40), while pos.x 0 leaves the feature untouched and
                        // only resets the bar.
                        if (pos.x > 0) {
                            makeupviewobg.setFeatureLevel(1, pos.x);
                        }
                    }
                }
            }

        }.execute();
    }
}
