/*
 * Hosts the editable photo and routes each editing action to one of several per-feature
 * sub-editors, chosen by the integer mode held in editMode. All sub-editors receive this view in
 * the constructor, and the dispatch methods such as enterEditMode, applyItem, setFeatureLevel,
 * handleTouch and confirmEdit read editMode on every call, so the mode must be set before they are
 * used. Two-finger gestures translate and scale the user matrix, and updateMatrices then pushes
 * the combined photo matrix to the sub-editors so their overlays follow the image. Whole looks are
 * applied in background tasks, from a positional string list or from a JSON file, by writing each
 * parameter into globalConstants and then calling the sub-editors while a shared loading dialog is
 * shown. A colour matrix built from contrast, brightness, saturation and hue is set as the view's
 * colour filter, and onDraw and flattenToBitmap draw the sub-editor layers either on screen or
 * into the bitmap itself.
 */
package com.fenrario.group.BeautyPlus.Views;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyBrow;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyEyes;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyFace;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyHair;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyLips;
import com.fenrario.group.BeautyPlus.BeautyStyle.BeautyPlus;
import com.fenrario.group.BeautyPlus.BeautyStyle.GlobalConstants;
import com.fenrario.group.BeautyPlus.BeautyStyle.Helpers;
import com.fenrario.group.BeautyPlus.FilterFace.FilterImage;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.Constants;
import com.fenrario.group.BeautyPlus.UtilsLib.Log;
import com.fenrario.group.BeautyPlus.UtilsLib.ResMgr;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.prinotra.android.YouFace.NativeFunc;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Members such as bitmap, baseMatrix, userMatrix, listener, getPhotoMatrix, setPhoto, centerPhoto
 * and getScale are not declared in this class, so they come from MakeupSubView. The sub-editor
 * fields are all filled in the constructor and are never reassigned in this class, which is why
 * the dispatch, draw and release methods call them without null checks.
 */
public class MakeupView extends MakeupSubView {

    /**
     * Static reference to the most recently constructed view; every constructor call overwrites
     * it, so with two views alive it points at the newer one.
     */
    public static MakeupView instance = null;
    /**
     * Starts in mode 0, prepares an antialiased, dithered, bitmap-filtering paint that is used to
     * draw the frame cover scaled onto the photo, loads the hint animation and builds one instance
     * of each sub-editor. Only hintView, listener, frameCover, twinkleAnim and loadingDialog may
     * still be null after this; the methods that use them either check for null or catch the
     * exception.
     */
    public MakeupView(Context context) {
        super(context);
        this.editMode = 0;
        this.context = context;
        // Assigned before the sub-editors are built, so the static instance already refers to this
        // view while each of them is constructed with it.
        instance=this;
        this.drawPaint = new Paint();
        this.drawPaint.setAntiAlias(true);
        this.drawPaint.setDither(true);
        this.drawPaint.setFilterBitmap(true);
        this.hintAnimation = AnimationUtils.loadAnimation(this.context, R.anim.twinkle);
        decodelips = new BeautyLips(instance);
        decodeeyeobg = new BeautyEyes(instance);
        decidebrowobg = new BeautyBrow(instance);
        faceView = new BeautyFace(instance);
        hairView = new BeautyHair(instance);
        accessoriesView = new AccesoriesView(instance);
        cosplayView = new ColspyView(instance);
        cosEffectView = new CosEffect(instance);
        beautyPlusView=new BeautyPlus(instance);
    }

    /**
     * Passes the bitmap on to the inherited setPhoto with true; the rest of the class reads the
     * photo through the inherited bitmap field.
     */
    public void loadBitmap(Bitmap bmp) {
        setPhoto(bmp, true);
    }

    /**
     * The listener gets onPhotoTouchDown on every updateMatrices call and onPhotoTouchUp when a
     * look task finishes; null is allowed because both call sites check for it.
     */
    public void setListener(PhotoListener iface)
    {
        try {
            listener = iface;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used by showHint and hideHint. Until it is set both calls hit a null reference, which their
     * catch blocks print and swallow, so no hint appears and nothing else fails.
     */
    public void setHintView(ImageView hintView) {
        this.hintView = hintView;
    }

    /**
     * Sparkle frames for startTwinkle, which passes them on only when non-null; set them before
     * starting sparkles for them to take effect on that run.
     */
    public void setAnimBitmaps(Bitmap[] bitmaps) {
        this.animBitmaps = bitmaps;
    }


    /**
     * Forwarded to the hair sub-editor, the only one here that is given a move icon.
     */
    public void setMoveIcon(Bitmap movIcon) {
        this.hairView.setMoveIcon(movIcon);
    }

    /**
     * Stores the mode code only. Unlike enterEditMode it starts no sub-editor, so later dispatch
     * calls act on whatever state that sub-editor already holds.
     */
    public void setEtMode(int mode) {
        this.editMode = mode;
    }

    public int getEtMode() {
        return this.editMode;
    }

    /**
     * The percent zoom is the product of the base and user matrix scales times 100, rounded to the
     * nearest integer. For example a base scale of 0.5 and a user scale of 1.6 give 0.8, which
     * returns 80.
     */
    public int getZoomVal() {
        return Math.round(getMatrixScale(this.baseMatrix) * getMatrixScale(this.userMatrix) * 100.0f);
    }

    /**
     * Converts a target percent into a relative factor against the current zoom: asking for 120
     * while at 80 gives 1.5. The factor is computed before centerPhoto runs, then applied to the
     * user matrix about the view centre, and the new combined matrix goes to the image and,
     * through updateMatrices, to every sub-editor. Any exception is printed and the zoom is left
     * wherever the last successful step put it.
     */
    public void setZoomVal(int value) {
        try {
            float factor = value / (getMatrixScale(this.baseMatrix) * getMatrixScale(this.userMatrix) * 100.0f);
            centerPhoto(true, true);
            this.userMatrix.postScale(factor, factor, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            setImageMatrix(getPhotoMatrix());
            updateMatrices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode codes tested by these predicates: 0 normal, 1 brow, 2 eye, 3 lips, 4 hair, 5 accessory,
     * 10 cosplay, 11 cos effect, 15 face, 16 beauty plus and 17 special. The dispatch methods test
     * them in a fixed chain and act on the first match only, so an unlisted code such as 6 reaches
     * no sub-editor at all.
     */
    public boolean isNormalMode() {
        return this.editMode == 0;
    }

    public boolean isLipsMode() {
        return this.editMode == 3;
    }

    public boolean isBrowMode() {
        return this.editMode == 1;
    }

    public boolean isEyeMode() {
        return this.editMode == 2;
    }

    public boolean isFaceMode() {
        return this.editMode == 15;
    }

    public boolean isHairMode() {
        return this.editMode == 4;
    }

    public boolean isAccessoryMode() {
        return this.editMode == 5;
    }

    public boolean isCosplayMode() {
        return this.editMode == 10;
    }

    public boolean isCosEffectMode() {
        return this.editMode == 11;
    }
    public boolean isBeautyPlusMode(){return this.editMode == 16;}
    public boolean isSpecialMode()
    {
        return editMode == 17;
    }
    /**
     * Maps the whole bitmap through the photo matrix to get its on-screen rectangle. For example a
     * 1000 x 800 bitmap with scale 0.5 and translation (40, 100) gives left 40, top 100, right
     * 540, bottom 500. Throws if the bitmap is null.
     */
    public RectF getPhotoRect() {
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        Matrix matrix = getPhotoMatrix();
        RectF rectSrc = new RectF(new Rect(0, 0, width, height));
        matrix.mapRect(rectSrc);
        return rectSrc;
    }

    /**
     * Same mapping as getPhotoRect, but each edge is cast to int, which truncates toward zero, so
     * a left edge of 40.7 becomes 40 and a right edge of 540.9 becomes 540.
     */
    public Rect getBoundsRect() {
        Matrix matrix = getPhotoMatrix();
        RectF rectSrc = new RectF(new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()));
        matrix.mapRect(rectSrc);
        return new Rect((int) rectSrc.left, (int) rectSrc.top, (int) rectSrc.right, (int) rectSrc.bottom);
    }

    /**
     * Asks the active sub-editor for the screen point tied to featureID. Normal and special mode,
     * and any unlisted code, return a fresh Point at (0, 0). The view is invalidated in every
     * case.
     */
    public Point getFeaturePoint(int featureID) {
        Point point = new Point();
        if (isFaceMode()) {
            point = this.faceView.selectFeature(featureID);
        } else if (isBrowMode()) {
            point = this.decidebrowobg.getSliderPoint(featureID);
        } else if (isEyeMode()) {
            point = this.decodeeyeobg.selectFeature(featureID);
        } else if (isLipsMode()) {
            point = this.decodelips.selectFeature(featureID);
        } else if (isHairMode()) {
            point = this.hairView.selectFeature(featureID);
        } else if (isAccessoryMode()) {
            point = this.accessoriesView.selectFeature(featureID);
        } else if (isCosplayMode()) {
            point = this.cosplayView.selectKind(featureID);
        } else if (isCosEffectMode()) {
            point = this.cosEffectView.selectCartoonItem(featureID);
        }
        else if (isBeautyPlusMode()) {
            point = this.beautyPlusView.selectMode(featureID);
        }
        invalidate();
        return point;
    }

    /**
     * Shows or hides the outline of the active sub-editor; cosplay uses setAdjusting instead. In
     * cos effect, beauty plus, normal and special mode only the redraw happens.
     */
    public void setFeatureEnabled(boolean enabled) {
        if (isFaceMode()) {
            this.faceView.setOutlineVisible(enabled);
        } else if (isBrowMode()) {
            this.decidebrowobg.setOutlineVisible(enabled);
        } else if (isEyeMode()) {
            this.decodeeyeobg.setOutlineVisible(enabled);
        } else if (isLipsMode()) {
            this.decodelips.setOutlineVisible(enabled);
        } else if (isHairMode()) {
            this.hairView.setOutlineVisible(enabled);
        } else if (isAccessoryMode()) {
            this.accessoriesView.setOutlineVisible(enabled);
        } else if (isCosplayMode()) {
            this.cosplayView.setAdjusting(enabled);
        }
        invalidate();
    }

    /**
     * Hides the hint first, then lets the active sub-editor finish with commit or discard. Unlike
     * confirmEdit it leaves editMode untouched, so the view stays in the same mode afterwards.
     */
    public void endSubMode(boolean commit) {
        hideHint();
        if (isFaceMode()) {
            this.faceView.finishEdit(commit);
        } else if (isBrowMode()) {
            this.decidebrowobg.setActive(commit);
        } else if (isEyeMode()) {
            this.decodeeyeobg.finishEdit(commit);
        } else if (isLipsMode()) {
            this.decodelips.finishEdit(commit);
        } else if (isHairMode()) {
            this.hairView.finishEdit(commit);
        } else if (isAccessoryMode()) {
            this.accessoriesView.finishEdit(commit);
        } else if (isCosplayMode()) {
            this.cosplayView.finishEditCurrentItem(commit);
        } else if (isCosEffectMode()) {
            this.cosEffectView.finishEditCurrentItem(commit);
        }
        else if (isBeautyPlusMode()) {
            this.beautyPlusView.finishEdit(commit);
        }
        // Reached in every mode, including normal, with 1 for commit and 0 for discard.
        NativeFunc.onEndSubMode(commit ? 1 : 0);
    }

    /**
     * Routes a chosen catalogue item to the active sub-editor, after logging its index and image
     * path. Cosplay and cos effect receive a HirstoryStates built from the item's index and image
     * path rather than the item itself. In normal and special mode nothing is applied.
     */
    public void applyItem(Activity_MakeupStudio.MakeupItem item) {
        Log.showMsg("Item: " + item.index + ". File: " + item.imagePath);
        if (isFaceMode()) {
            this.faceView.applyItem(item);
        } else if (isBrowMode()) {
            this.decidebrowobg.applyChoice(item);
        } else if (isEyeMode()) {
            this.decodeeyeobg.applyItem(item);
        } else if (isLipsMode()) {
            this.decodelips.applyItem(item);
        } else if (isHairMode()) {
            this.hairView.applyItem(item);
        } else if (isAccessoryMode()) {
            this.accessoriesView.applyItem(item);
        } else if (isCosplayMode()) {
            this.cosplayView.selectSubcat(new Activity_MakeupStudio.HirstoryStates(item.index, item.imagePath));
        } else if (isCosEffectMode()) {
            this.cosEffectView.selectSubcat(new Activity_MakeupStudio.HirstoryStates(item.index, item.imagePath));
        } else if (isBeautyPlusMode()) {
            this.beautyPlusView.applyFilter(item);
        } else {
            isSpecialMode();
        }

    }




    /**
     * Ignored unless the hair mode is active, so calls from other screens have no effect.
     */
    public void setHairParams(int which, int value) {
        if (isHairMode()) {
            this.hairView.setParams(which, value);
        }
    }

    /**
     * Each branch returns after its call, so at most one sub-editor receives the level, and
     * nothing happens in normal or special mode.
     */
    public void setFeatureLevel(int featureID, int value) {
        // Clamped before dispatch, e.g. 0 becomes 1, 150 becomes 99 and 50 stays 50, so no
        // sub-editor ever sees 0 or 100.
        value = UtilApp.clamp(value, 1, 99);
        if (isFaceMode()) {
            this.faceView.setLevel(featureID, value);
            return;
        }
        if (isBrowMode()) {
            this.decidebrowobg.onSliderChanged(featureID, value);
            return;
        }
        if (isEyeMode()) {
            this.decodeeyeobg.setLevel(featureID, value);
            return;
        }
        if (isLipsMode()) {
            this.decodelips.setLevel(featureID, value);
            return;
        }
        if (isHairMode()) {
            this.hairView.setLevel(featureID, value);
            return;
        }
        if (isAccessoryMode()) {
            this.accessoriesView.setLevel(featureID, value);
            return;
        }
        if (isCosplayMode()) {
            this.cosplayView.adjust(featureID, value);
            return;
        }
        if (isCosEffectMode()) {
            this.cosEffectView.adjust(featureID, value);
            return;
        }
        if (isBeautyPlusMode()) {
            this.beautyPlusView.setIntensity(featureID, value);
            return;
        }

    }

    /**
     * Builds the combined photo matrix once and hands the same object to lips, brows, eyes, hair,
     * accessories and cosplay on every call, but to face only while face mode is active; cos
     * effect and beauty plus are not given a matrix. Each call also fires onPhotoTouchDown, and
     * handleTouch calls this on every pinch move, so the listener hears it many times per gesture.
     */
    public void updateMatrices() {
        Matrix m = getPhotoMatrix();
        this.decodelips.setMatrix(m);
        this.decidebrowobg.onMatrixChanged(m);
        this.decodeeyeobg.setMatrix(m);
        this.hairView.setMatrix(m);
        this.accessoriesView.setMatrix(m);
        this.cosplayView.transform(m);
        if (isFaceMode()) {
            this.faceView.setMatrix(m);
        }
        if (listener != null) {
            listener.onPhotoTouchDown();
        }
        invalidate();
    }

    /**
     * Hands one landmark array to face, brows, lips, eyes, hair, accessories and cosplay; cos
     * effect and beauty plus are not given landmarks.
     */
    public void setFaceLandmarks(float[] landmarks) {
        this.faceView.setLandmarks(landmarks);
        this.decidebrowobg.setLandmarks(landmarks);
        this.decodelips.setLandmarks(landmarks);
        this.decodeeyeobg.setLandmarks(landmarks);
        this.hairView.setLandmarks(landmarks);
        this.accessoriesView.setLandmarks(landmarks);
        this.cosplayView.setParts(landmarks);
    }

    /**
     * Places the hint image inside its parent by top-aligned margins; the float coordinates are
     * truncated, so 120.8 becomes a margin of 120. The hint animation restarts on every call.
     */
    public void showHint(float left, float top, int resource) {
        try {
            this.hintView.setImageResource(resource);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins((int) left, (int) top, 0, 0);
            this.hintView.setLayoutParams(params);
            this.hintView.setVisibility(View.VISIBLE);
            this.hintView.startAnimation(this.hintAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from endSubMode, confirmEdit and the start of every touch, so any touch on the photo
     * removes a visible hint.
     */
    public void hideHint() {
        try {
            // Detaches the hint animation before the view goes GONE.
            this.hintView.setAnimation(null);
            this.hintView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode is stored before dispatch because the predicates read editMode. Each sub-editor
     * starts differently: lips, eyes, face, hair and accessories call startEdit, brows save their
     * state, cosplay cancels, cos effect clears and beauty plus clears its mode.
     */
    public void enterEditMode(int mode) {
        setEtMode(mode);
        if (isLipsMode()) {
            this.decodelips.startEdit();
        } else if (isBrowMode()) {
            this.decidebrowobg.saveState();
        } else if (isEyeMode()) {
            this.decodeeyeobg.startEdit();
        } else if (isFaceMode()) {
            this.faceView.startEdit();
        } else if (isHairMode()) {
            this.hairView.startEdit();
        } else if (isAccessoryMode()) {
            this.accessoriesView.startEdit();
        } else if (isCosplayMode()) {
            this.cosplayView.cancel();
        } else if (isCosEffectMode()) {
            this.cosEffectView.clear();
        }
        else if (isBeautyPlusMode()) {
            this.beautyPlusView.clearMode();
        }
        invalidate();
    }

    /**
     * Must run while the edit mode is still set, since the dispatch reads it. After the sub-editor
     * finishes, the view returns to mode 0 and hides the hint. If a sub-editor throws, the catch
     * skips both steps and editMode keeps its old value.
     */
    public void confirmEdit(boolean commit) {
        try {
            if (isLipsMode()) {
                this.decodelips.endEdit(commit);
            } else if (isBrowMode()) {
                this.decidebrowobg.restoreState(commit);
            } else if (isEyeMode()) {
                this.decodeeyeobg.endEdit(commit);
            } else if (isFaceMode()) {
                this.faceView.endEdit(commit);
            } else if (isHairMode()) {
                this.hairView.endEdit(commit);
            } else if (isAccessoryMode()) {
                this.accessoriesView.endEdit(commit);
            } else if (isCosplayMode()) {
                this.cosplayView.finish(commit);
            } else if (isCosEffectMode()) {
                this.cosEffectView.finish(commit);
            }
            else if (isBeautyPlusMode()) {
                this.beautyPlusView.applyChanges(commit);
            }
            setEtMode(0);
            hideHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the four tone setters stores its value and rebuilds the whole filter, so changing
     * contrast keeps the current brightness, saturation and hue.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
        refreshColorFilter();
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        refreshColorFilter();
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        refreshColorFilter();
    }

    public void setHueColor(float color) {
        this.hueColor = color;
        refreshColorFilter();
    }

    /**
     * Returns the identity matrix for a hue of zero and otherwise a rotation by the clamped angle.
     * The result is post-concatenated onto a fresh identity matrix, so it equals the rotation
     * itself.
     */
    public ColorMatrix buildHueMatrix(float hue) {
        float rad;
        ColorMatrix colorMatrix = new ColorMatrix();
        // Degrees are clamped to plus or minus 180 before turning into radians: 90 gives pi/2, 270
        // is clamped to 180 and gives pi, -90 gives -pi/2.
        rad = clampValue(hue, 180.0f) / 180.0f * (float) Math.PI;
        // At exactly zero no array is built and hueMatrixValues keeps whatever the last non-zero
        // hue left in it.
        if (rad != 0.0f) {
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            this.hueMatrixValues = new float[25];
            // Rotation about the grey axis with luminance weights 0.213, 0.715 and 0.072, so
            // each row sums to 1 and greys stay grey.
            this.hueMatrixValues[0] = -0.213f * sin + cos * 0.787f + 0.213f;
            this.hueMatrixValues[1] = -0.715f * sin + -0.715f * cos + 0.715f;
            this.hueMatrixValues[2] = sin * 0.928f + -0.072f * cos + 0.072f;
            this.hueMatrixValues[5] = sin * 0.143f + -0.213f * cos + 0.213f;
            this.hueMatrixValues[6] = sin * 0.140f + cos * 0.285f + 0.715f;
            this.hueMatrixValues[7] = -0.283f * sin + -0.072f * cos + 0.072f;
            this.hueMatrixValues[10] = -0.787f * sin + -0.213f * cos + 0.213f;
            this.hueMatrixValues[11] = sin * 0.715f + -0.715f * cos + 0.715f;
            this.hueMatrixValues[12] = sin * 0.072f + cos * 0.928f + 0.072f;
            // Entries 3, 4, 8 and 9 are never written and stay at the array's zero default, so red
            // and green, like blue here, take no alpha input and no offset. Entry 18 set to 1
            // passes alpha through unchanged.
            this.hueMatrixValues[13] = 0.0f;
            this.hueMatrixValues[14] = 0.0f;
            this.hueMatrixValues[15] = 0.0f;
            this.hueMatrixValues[16] = 0.0f;
            this.hueMatrixValues[17] = 0.0f;
            this.hueMatrixValues[18] = 1.0f;
            this.hueMatrixValues[19] = 0.0f;
            this.hueMatrixValues[20] = 0.0f;
            this.hueMatrixValues[21] = 0.0f;
            this.hueMatrixValues[22] = 0.0f;
            this.hueMatrixValues[23] = 0.0f;
            this.hueMatrixValues[24] = 1.0f;
            colorMatrix.postConcat(new ColorMatrix(this.hueMatrixValues));
        }
        return colorMatrix;

    }

    /**
     * Clamps to the symmetric range, e.g. with limit 180 the value 250 becomes 180, -300 becomes
     * -180 and 45 stays 45.
     */
    private float clampValue(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }

    /**
     * Chains four matrices with postConcat, so each later one acts on the output of the earlier
     * ones: contrast is applied to the raw pixel first, then brightness, then saturation, and hue
     * last.
     */
    public ColorMatrix getToneColor() {
        float[] m = new float[20];
        ColorMatrix mColout = new ColorMatrix();
        float value = this.contrast;
        // Contrast scales each channel about mid-grey. With contrast 50 the scale is 1.5 and
        // translate is (0.5 - 0.75) * 255 = -63.75, so 128 maps to 128.25 and 200 maps to 236.25.
        // Contrast -100 gives scale 0 and translate 127.5, flattening every channel to mid-grey.
        float scale = value / 100.0f + 1.0f;
        float translate = ((scale * -0.5f) + 0.5f) * 255.0f;
        m[0] = scale;
        m[1] = 0.0f;
        m[2] = 0.0f;
        m[3] = 0.0f;
        m[4] = translate;
        m[5] = 0.0f;
        m[6] = scale;
        m[7] = 0.0f;
        m[8] = 0.0f;
        m[9] = translate;
        m[10] = 0.0f;
        m[11] = 0.0f;
        // Written out as 1 + contrast / 100, which equals scale, so blue is scaled like red and
        // green.
        m[12] = 1.0f + (value / 100.0f);
        m[13] = 0.0f;
        m[14] = translate;
        m[15] = 0.0f;
        m[16] = 0.0f;
        m[17] = 0.0f;
        m[18] = 1.0f;
        m[19] = 0.0f;
        mColout.set(m);
        // Brightness is a plain offset in 0 to 255 channel units added to red, green and blue,
        // e.g. 20 lifts 100 to 120; the colour filter clamps results above 255.
        ColorMatrix mColBright = new ColorMatrix();
        m = new float[20];
        m[0] = 1.0f;
        m[1] = 0.0f;
        m[2] = 0.0f;
        m[3] = 0.0f;
        m[4] = this.brightness;
        m[5] = 0.0f;
        m[6] = 1.0f;
        m[7] = 0.0f;
        m[8] = 0.0f;
        m[9] = this.brightness;
        m[10] = 0.0f;
        m[11] = 0.0f;
        m[12] = 1.0f;
        m[13] = 0.0f;
        m[14] = this.brightness;
        m[15] = 0.0f;
        m[16] = 0.0f;
        m[17] = 0.0f;
        m[18] = 1.0f;
        m[19] = 0.0f;
        mColBright.set(m);
        mColout.postConcat(mColBright);
        ColorMatrix mColSat = new ColorMatrix();
        // Saturation 1, the field's default, leaves colour as is; 0 turns the image grey.
        mColSat.setSaturation(this.saturation);
        mColout.postConcat(mColSat);
        ColorMatrix mColHue = buildHueMatrix(this.hueColor);
        mColout.postConcat(mColHue);
        return mColout;
    }

    /**
     * Replaces the view's colour filter with one built from the current contrast, brightness,
     * saturation and hue values.
     */
    public void refreshColorFilter() {
        clearColorFilter();
        setColorFilter(new ColorMatrixColorFilter(getToneColor()));
    }

    /**
     * The view owns the cover: the previous cover is recycled before the new one is stored, so a
     * caller must not keep drawing a bitmap after replacing it. Passing null clears the cover;
     * frameCoverRect then keeps its old size, and both draw paths check frameCover before using
     * it.
     */
    public void setFrameCover(Bitmap bmp) {
        try {
            if (this.frameCover != null) {
                this.frameCover.recycle();
            }
            this.frameCover = bmp;
            if (this.frameCover != null) {
                // The source rectangle spans the whole cover, e.g. 0, 0, 720, 1280 for a 720 x
                // 1280 bitmap, so the entire cover is stretched onto the target.
                this.frameCoverRect.set(0, 0, this.frameCover.getWidth(), this.frameCover.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new overlay first and recycles the old one afterwards. Clearing with null also
     * resets overlayAlpha to 128.
     */
    public void setOverlayBitmap(Bitmap bitmap) {
        try {
            Bitmap oldBmp = this.overlayBitmap;
            this.overlayBitmap = bitmap;
            if (this.overlayBitmap == null) {
                this.overlayAlpha = 128;
            }
            if (oldBmp != null) {
                oldBmp.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Each call builds a new TwinkleAnim, replacing any earlier one. The sparkles are laid out
     * over the photo's current on-screen rectangle, and onDraw keeps redrawing until allFinished
     * reports true.
     */
    public void startTwinkle(int sparkles) {
        try {
            this.twinkleAnim = new TwinkleAnim(this.context);
            if (this.animBitmaps != null) {
                this.twinkleAnim.setFrames(this.animBitmaps);
            }
            this.twinkleAnim.initSparkles(sparkles, getPhotoRect());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While skipDraw is true, onDraw still lets the superclass draw but adds no sparkles, layers
     * or cover.
     */
    public void setSkipDraw(boolean skipDraw) {
        this.skipDraw = skipDraw;
        invalidate();
    }

    /**
     * The draw order sets the stacking: sparkles, lips, brows, eyes, cosplay, hair and
     * accessories, then the face overlay only in face mode, then the frame cover on top of
     * everything. The cover is scaled onto getPhotoRect so it tracks zoom and pan. An exception
     * from one layer is printed and the remaining layers are skipped for that frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (!this.skipDraw) {
                // Calling invalidate from inside onDraw schedules the next frame, so sparkles keep
                // animating until every one has finished.
                if (!(this.twinkleAnim == null || this.twinkleAnim.allFinished())) {
                    this.twinkleAnim.drawSparkles(canvas);
                    invalidate();
                }
                this.decodelips.drawOverlay(canvas);
                this.decidebrowobg.drawBrows(canvas);
                this.decodeeyeobg.drawOverlay(canvas);
                this.cosplayView.draw(canvas);
                this.hairView.drawOverlay(canvas);
                this.accessoriesView.drawOverlay(canvas);
                if (isFaceMode()) {
                    this.faceView.drawOverlay(canvas);
                } else {
                    isNormalMode();
                }
                if (this.frameCover != null) {
                    canvas.drawBitmap(this.frameCover, this.frameCoverRect, getPhotoRect(), this.drawPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the lips, brow, eye, hair and accessory layers, reinitialises cosplay and recycles the
     * frame cover. Face, cos effect and beauty plus state are not touched by this method.
     */
    public void releaseLayers() {
        try {
            this.decodelips.releaseLayer();
            this.decidebrowobg.resetBrows();
            this.decodeeyeobg.releaseLayer();
            this.hairView.releaseLayer();
            this.accessoriesView.releaseLayer();
            this.cosplayView.initValues();
            if (this.frameCover != null) {
                this.frameCover.recycle();
            }
            this.frameCover = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets in a fixed order: stored look parameters, then sub-editor layers, then the native
     * photo calls with 0 and then 1. Every look task calls this in onPreExecute, so each look
     * starts from cleared layers instead of adding to the previous one.
     */
    public void resetPhoto() {
        try {
            globalConstants.resetAll();
            releaseLayers();
            Helpers.nativeGetPhoto(bitmap, 0);
            Helpers.nativeSetPhoto(bitmap, 1);
            invalidate();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Applies FilterImage with the given level directly to the bitmap on the calling thread, then
     * schedules the loading dialog to close two seconds later; it does not show the dialog itself.
     */
    public void setSmoother(int level) {
        BeautyPlus.applyFilterOnImage(new FilterImage(level), bitmap);
        invalidate();
        dismissLoadingDelayed();
    }

    /**
     * Looks are passed as a positional string list. Index 0 is the name and 1 the type; 2 is the
     * beauty level; 3–4 are the filter; 8–9 lip colour; 10 teeth; 11–13 blusher; 14–18 brow; 19–21
     * eyelash; 22–24 eyeline; 25–27 eyelid; 28–29 eyeshadow; 30 and 31 eyeball. Index 35 feeds the
     * blusher, so the list needs at least 36 entries.
     */
    public void applyallfiltertask1( final int mlevel , final ArrayList<String> mparams, final int check_dialog, final boolean reset ) {
        // The task has three outcomes decided in onPreExecute. With reset true, or reset false and
        // check_dialog below 7, the photo is reset, the loading dialog shown, the look applied in
        // the background and the result drawn in onPostExecute. With reset false and check_dialog
        // 7 or more only the rate dialog appears: runTask returns at once and onPostExecute does
        // nothing. For example check_dialog 6 applies the look, 7 shows the dialog.
        new AsyncTask< Void, Void, Boolean >() {

            @Override
            public Boolean doInBackground( Void ... params) {
                // Runs on the background thread, so the parsing and every sub-editor call in
                // runTask happen off the UI thread while the loading dialog is up.
                return runTask(params);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The reset path never looks at check_dialog, so a forced reapply is not blocked
                // by the rate dialog count.
                if(reset==true)
                {
                    resetPhoto();
                    NativeFunc.onStartEditor(20);
                    showLoading("Loading");
                }
                else {
                    // From this count on the rate dialog is shown instead of applying the look
                    if (check_dialog >= 7) {
                        // Built on the studio activity rather than this view's context, with
                        // dialog_style and no title bar.
                        final Dialog dialog = new Dialog(Activity_MakeupStudio.activity, R.style.dialog_style);
                        LayoutInflater inflater = (LayoutInflater) Activity_MakeupStudio.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View myDialog = inflater.inflate(R.layout.dialog_rate, null);
                        ImageView btnApply = (ImageView) myDialog.findViewById(R.id.btnedit);
                        ImageView btnCancel = (ImageView) myDialog.findViewById(R.id.btncancel);
                        dialog.setContentView(myDialog);
                        dialog.show();
                        // Apply opens the app's store listing; both buttons record rateUspopup, so
                        // the answer persists whichever is tapped.
                        btnApply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // NO_HISTORY keeps the store screen out of the back stack, and
                                // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Activity_MakeupStudio.activity.getPackageName()));
                                marketIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                // When no installed app handles the store scheme, startActivity
                                // throws ActivityNotFoundException and the same listing is opened
                                // as a web page instead.
                                try {
                                    Activity_MakeupStudio.activity.startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    Activity_MakeupStudio.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Activity_MakeupStudio.activity.getPackageName())));
                                }
                                // The static flag and the saved preference are set together, so
                                // the running activity and later launches both see the answer;
                                // commit writes the preference synchronously.
                                Activity_MakeupStudio.rateUspopup = true;
                                Activity_MakeupStudio.editor.putBoolean("rateUspopup", true);
                                Activity_MakeupStudio.editor.commit();
                                dialog.dismiss();
                            }
                        });
                        // Cancel records the same flag as Apply, so dismissing also counts as
                        // answered.
                        btnCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Activity_MakeupStudio.rateUspopup = true;
                                Activity_MakeupStudio.editor.putBoolean("rateUspopup", true);
                                Activity_MakeupStudio.editor.commit();
                                dialog.dismiss();
                            }
                        });
                    }
                    else {
                        // Below the threshold the non-reset path prepares exactly like the reset
                        // path.
                        resetPhoto();
                        NativeFunc.onStartEditor(20);
                        showLoading("Loading");
                    }
                }
            }

            @Override
            public void onPostExecute( final Boolean success) {
                super.onPostExecute(success);
                if(reset==true)
                {
                    invalidate();
                    dismissLoadingDelayed();
                    NativeFunc.onEndEditor( 1 );
                    Helpers.nativeGetPhoto( bitmap, 1 );
                    if ( listener != null ) {
                        listener.onPhotoTouchUp();
                    }
                }
                else
                {
                    // Same threshold as onPreExecute and runTask, so when the rate dialog was
                    // shown nothing is redrawn or ended here; the value 7 appears in all three
                    // places and they must change together.
                    if(check_dialog<7) {
                        invalidate();
                        dismissLoadingDelayed();
                        NativeFunc.onEndEditor(1);
                        Helpers.nativeGetPhoto(bitmap, 1);
                        if (listener != null) {
                            listener.onPhotoTouchUp();
                        }
                    }
                }
            }

            // Both branches below perform the same steps. Each value is written into
            // globalConstants just before its effect runs, so a failure midway leaves earlier
            // fields and effects in place. Integer.parseInt throws NumberFormatException on
            // non-numeric text and get throws IndexOutOfBoundsException on a short list; either is
            // caught below and the task still reports success.
            public Boolean runTask( Void ... params) {
               try {

                    // The non-reset branch applies the look only under the threshold and otherwise
                    // returns true without touching the photo.
                    if(reset==false) {
                        if (check_dialog < 7) {
                            globalConstants.effectLevel27 = mlevel;
                            globalConstants.effectName28 = mparams.get(0);
                            globalConstants.effectName29 = mparams.get(1);
                            android.util.Log.e("Json:name::", "" + globalConstants.effectName28);
                            android.util.Log.e("Json:type::", "" + globalConstants.effectName29);
                            // A beauty level of 0 or more runs FilterImage on the bitmap; a
                            // negative value such as -1 skips it.
                            globalConstants.effectLevel30 = Integer.parseInt(mparams.get(2));
                            if (globalConstants.effectLevel30 >= 0) {
                                android.util.Log.e("APPLY FILTER::", "COME");
                                BeautyPlus.applyFilterOnImage(new FilterImage(globalConstants.effectLevel30), bitmap);
                                android.util.Log.e("APPLY FILTER::", "OVER");
                                // Constants.setfilter is cleared only when the beauty filter
                                // actually ran.
                                Constants.setfilter = false;
                            }
                            globalConstants.effectName31 = mparams.get(3);
                            globalConstants.effectLevel32 = Integer.parseInt(mparams.get(4));
                            android.util.Log.e("Json:filter_name::", "" + globalConstants.effectName31);
                            android.util.Log.e("Json:filter_val::", "" + globalConstants.effectLevel32);
                            if (!globalConstants.effectName31.equals("none")) {
                                android.util.Log.e("APPLY FILER2::", "COME");
                                android.util.Log.e("APPLY FILER2::", "OVER");
                            }
                            // Comes after the beauty filter, so the bitmap handed to
                            // nativeSetPhoto already carries it; every lip, brow and eye step
                            // follows this call.
                            Helpers.nativeSetPhoto(bitmap, 3);

                            /** Lips Cosmatic **/
                            globalConstants.effectLevel36 = Integer.parseInt(mparams.get(8));
                            globalConstants.effectLevel37 = Integer.parseInt(mparams.get(9));
                            android.util.Log.e("Json:lipcolor_id::", "" + globalConstants.effectLevel36);
                            android.util.Log.e("Json:lipcolor_val::", "" + globalConstants.effectLevel37);
                            // A lip colour id of 0 or more is applied with the strength from index
                            // 9; -1 leaves the lips alone.
                            if (globalConstants.effectLevel36 >= 0) {
                                android.util.Log.e("APPLY FILER3::", "COME");
                                decodelips.applyLipColor(globalConstants.effectLevel36, globalConstants.effectLevel37);
                                android.util.Log.e("APPLY FILER3::", "OVER");
                            }
                            globalConstants.effectLevel38 = Integer.parseInt(mparams.get(10));
                            android.util.Log.e("Json:teeth_whiten::", "" + globalConstants.effectLevel38);
                            // Teeth whitening runs only for a strictly positive level, so 0 turns
                            // it off.
                            if (globalConstants.effectLevel38 > 0) {
                                decodelips.applyTeethWhiten(globalConstants.effectLevel38);
                            }
                            globalConstants.effectName39 = mparams.get(11);
                            globalConstants.effectLevel40 = Integer.parseInt(mparams.get(12));
                            globalConstants.effectLevel41 = Integer.parseInt(mparams.get(13));
                            android.util.Log.e("Json:blusher_tex::", "" + globalConstants.effectName39);
                            android.util.Log.e("Json:blusher_tid::", "" + globalConstants.effectLevel40);
                            android.util.Log.e("Json:blusher_val::", "" + globalConstants.effectLevel41);
                            // Texture steps are skipped only when the name equals the lowercase
                            // string none exactly; any other text, including None, is used as a
                            // file name under the folder. A null entry throws NullPointerException
                            // here and ends the task through the catch.
                            if (!globalConstants.effectName39.equals("none")) {
                                // The blusher texture name is joined to the blushess/ folder and
                                // passed with the texture id from index 12 and the strength from
                                // index 13.
                                decodelips.applyBlusher(globalConstants.effectLevel40, "blushess/" + globalConstants.effectName39, globalConstants.effectLevel41, mparams.get(35), "none");
                            }
                            globalConstants.effectName42 = mparams.get(14);
                            globalConstants.effectLevel43 = Integer.parseInt(mparams.get(15));
                            globalConstants.effectLevel45 = Integer.parseInt(mparams.get(16));
                            globalConstants.effectLevel44 = Integer.parseInt(mparams.get(17));
                            globalConstants.effectLevel46 = Integer.parseInt(mparams.get(18));
                            android.util.Log.e("Json:eyebrow_tex::", "" + globalConstants.effectName42);
                            android.util.Log.e("Json:eyebrow_tid::", "" + globalConstants.effectLevel43);
                            android.util.Log.e("Json:eyebrow_cid::", "" + globalConstants.effectLevel45);
                            android.util.Log.e("Json:eyebrow_val::", "" + globalConstants.effectLevel44);
                            android.util.Log.e("Json:eyebrow_clean::", "" + globalConstants.effectLevel46);
                            // Index 16 is stored in effectLevel45 and index 17 in effectLevel44,
                            // and applyParams receives tid, then effectLevel45, then
                            // effectLevel44, then clean, in that order.
                            if (!globalConstants.effectName42.equals("none")) {
                                decidebrowobg.applyParams("eyebrows/" + globalConstants.effectName42, globalConstants.effectLevel43, globalConstants.effectLevel45, globalConstants.effectLevel44, globalConstants.effectLevel46);
                            }
                            //eye
                            globalConstants.effectName01 = mparams.get(22);
                            globalConstants.effectLevel02 = Integer.parseInt(mparams.get(23));
                            globalConstants.effectLevel03 = Integer.parseInt(mparams.get(24));
                            android.util.Log.e("Json:eyeline_tex::", "" + globalConstants.effectName01);
                            android.util.Log.e("Json:eyeline_tid::", "" + globalConstants.effectLevel02);
                            android.util.Log.e("Json:eyeline_val::", "" + globalConstants.effectLevel03);
                            if (!globalConstants.effectName01.equals("none")) {
                                // The first applyTexture argument picks the eye layer; here 1 goes
                                // with eyeline, 3 with eyelid, 2 with eyelash, 4 with eyeshadow
                                // and 5 with the eyecontact folder, applied in that order.
                                decodeeyeobg.applyTexture(1, globalConstants.effectLevel02, "eyeline/" + globalConstants.effectName01, globalConstants.effectLevel03);
                            }
                            globalConstants.effectName04 = mparams.get(25);
                            globalConstants.effectLevel05 = Integer.parseInt(mparams.get(26));
                            globalConstants.effectLevel06 = Integer.parseInt(mparams.get(27));
                            android.util.Log.e("Json:eyedlid_tex::", "" + globalConstants.effectName04);
                            android.util.Log.e("Json:eyedlid_tid::", "" + globalConstants.effectLevel05);
                            android.util.Log.e("Json:eyedlid_val::", "" + globalConstants.effectLevel06);
                            if (!globalConstants.effectName04.equals("none")) {
                                decodeeyeobg.applyTexture(3, globalConstants.effectLevel05, "eyelid/" + globalConstants.effectName04, globalConstants.effectLevel06);
                            }
                            globalConstants.effectName50 = mparams.get(19);
                            globalConstants.effectLevel51 = Integer.parseInt(mparams.get(20));
                            globalConstants.effectLevel52 = Integer.parseInt(mparams.get(21));
                            android.util.Log.e("Json:eyelash_tex::", "" + globalConstants.effectName50);
                            android.util.Log.e("Json:eyelash_tid::", "" + globalConstants.effectLevel51);
                            android.util.Log.e("Json:eyelash_val::", "" + globalConstants.effectLevel52);
                            if (!globalConstants.effectName50.equals("none")) {
                                decodeeyeobg.applyTexture(2, globalConstants.effectLevel51, "eyelash/" + globalConstants.effectName50, globalConstants.effectLevel52);
                            }
                            globalConstants.effectName47 = mparams.get(28);
                            globalConstants.effectLevel48 = Integer.parseInt(mparams.get(29));
                            // Eyeshadow strength is fixed at 100 instead of being read from the
                            // list.
                            globalConstants.effectLevel49 = 100;
                            android.util.Log.e("Json:eyeshadow_tex::", "" + globalConstants.effectName47);
                            android.util.Log.e("Json:eyeshadow_tid::", "" + globalConstants.effectLevel48);
                            android.util.Log.e("Json:eyeshadow_val::", "" + globalConstants.effectLevel49);
                            if (!globalConstants.effectName47.equals("none")) {
                                decodeeyeobg.applyTexture(4, globalConstants.effectLevel48, "eyeshadow_filter/" + globalConstants.effectName47, globalConstants.effectLevel49);
                            }
                            globalConstants.effectName07 = mparams.get(30);
                            // The eyeball texture comes from index 30 and its id from 31. Strength
                            // is fixed at 100.
                            globalConstants.effectLevel08 = Integer.parseInt(mparams.get(31));
                            globalConstants.effectLevel09 = 100;
                            android.util.Log.e("Json:eyeball_tex::", "" + globalConstants.effectName07);
                            android.util.Log.e("Json:eyeball_tid::", "" + globalConstants.effectLevel08);
                            android.util.Log.e("Json:eyeball_val::", "" + globalConstants.effectLevel09);
                            if (!globalConstants.effectName07.equals("none")) {
                                decodeeyeobg.applyTexture(5, globalConstants.effectLevel08, "eyecontact/" + globalConstants.effectName07, globalConstants.effectLevel09);
                            }
                        }

                        // Reached after applying the look and also when the rate dialog threshold
                        // was met, so the result is true either way.
                        return true;
                    }
                    else
                    {
                            // The reset branch applies the whole look without checking
                            // check_dialog.
                            globalConstants.effectLevel27 = mlevel;
                            globalConstants.effectName28 = mparams.get(0);
                            globalConstants.effectName29 = mparams.get(1);
                            android.util.Log.e("Json:name::",""+globalConstants.effectName28);
                            android.util.Log.e("Json:type::",""+globalConstants.effectName29);
                            globalConstants.effectLevel30 = Integer.parseInt(mparams.get(2));
                            if(globalConstants.effectLevel30 >= 0) {
                                android.util.Log.e("APPLY FILTER::","COME");
                                BeautyPlus.applyFilterOnImage(new FilterImage(globalConstants.effectLevel30), bitmap);
                                android.util.Log.e("APPLY FILTER::","OVER");
                                Constants.setfilter=false;
                            }
                            globalConstants.effectName31 = mparams.get(3);
                            globalConstants.effectLevel32 = Integer.parseInt(mparams.get(4));
                            android.util.Log.e("Json:filter_name::",""+globalConstants.effectName31);
                            android.util.Log.e("Json:filter_val::",""+globalConstants.effectLevel32);
                            if (!globalConstants.effectName31.equals("none")) {
                                android.util.Log.e("APPLY FILER2::", "COME");
                                android.util.Log.e("APPLY FILER2::", "OVER");
                            }
                            Helpers.nativeSetPhoto(bitmap, 3);

                            /** Lips Cosmatic **/
                            globalConstants.effectLevel36 = Integer.parseInt(mparams.get(8));
                            globalConstants.effectLevel37 = Integer.parseInt(mparams.get(9));
                            android.util.Log.e("Json:lipcolor_id::", "" + globalConstants.effectLevel36);
                            android.util.Log.e("Json:lipcolor_val::", "" + globalConstants.effectLevel37);
                            if (globalConstants.effectLevel36 >= 0) {
                                android.util.Log.e("APPLY FILER3::", "COME");
                                decodelips.applyLipColor(globalConstants.effectLevel36, globalConstants.effectLevel37);
                                android.util.Log.e("APPLY FILER3::", "OVER");
                            }
                            globalConstants.effectLevel38 = Integer.parseInt(mparams.get(10));
                            android.util.Log.e("Json:teeth_whiten::", "" + globalConstants.effectLevel38);
                            if (globalConstants.effectLevel38 > 0) {
                                decodelips.applyTeethWhiten(globalConstants.effectLevel38);
                            }

                            globalConstants.effectName39 = mparams.get(11);
                            globalConstants.effectLevel40 = Integer.parseInt(mparams.get(12));
                            globalConstants.effectLevel41 = Integer.parseInt(mparams.get(13));
                            android.util.Log.e("Json:blusher_tex::", "" + globalConstants.effectName39);
                            android.util.Log.e("Json:blusher_tid::", "" + globalConstants.effectLevel40);
                            android.util.Log.e("Json:blusher_val::", "" + globalConstants.effectLevel41);
                            if (!globalConstants.effectName39.equals("none")) {
                                decodelips.applyBlusher(globalConstants.effectLevel40, "blushess/" + globalConstants.effectName39, globalConstants.effectLevel41, mparams.get(35), "none");
                            }

                            /****BRW****/



                            globalConstants.effectName42 = mparams.get(14);
                            globalConstants.effectLevel43 = Integer.parseInt(mparams.get(15));
                            globalConstants.effectLevel45 = Integer.parseInt(mparams.get(16));
                            globalConstants.effectLevel44 = Integer.parseInt(mparams.get(17));
                            globalConstants.effectLevel46 = Integer.parseInt(mparams.get(18));
                            android.util.Log.e("Json:eyebrow_tex::", "" + globalConstants.effectName42);
                            android.util.Log.e("Json:eyebrow_tid::", "" + globalConstants.effectLevel43);
                            android.util.Log.e("Json:eyebrow_cid::", "" + globalConstants.effectLevel45);
                            android.util.Log.e("Json:eyebrow_val::", "" + globalConstants.effectLevel44);
                            android.util.Log.e("Json:eyebrow_clean::", "" + globalConstants.effectLevel46);
                            if (!globalConstants.effectName42.equals("none")) {
                                decidebrowobg.applyParams("eyebrows/" + globalConstants.effectName42, globalConstants.effectLevel43, globalConstants.effectLevel45, globalConstants.effectLevel44, globalConstants.effectLevel46);
                            }

                            //eye
                            globalConstants.effectName01 = mparams.get(22);
                            globalConstants.effectLevel02 = Integer.parseInt(mparams.get(23));
                            globalConstants.effectLevel03 = Integer.parseInt(mparams.get(24));
                            android.util.Log.e("Json:eyeline_tex::", "" + globalConstants.effectName01);
                            android.util.Log.e("Json:eyeline_tid::", "" + globalConstants.effectLevel02);
                            android.util.Log.e("Json:eyeline_val::", "" + globalConstants.effectLevel03);
                            if (!globalConstants.effectName01.equals("none")) {
                                decodeeyeobg.applyTexture(1, globalConstants.effectLevel02, "eyeline/" + globalConstants.effectName01, globalConstants.effectLevel03);
                            }
                            globalConstants.effectName04 = mparams.get(25);
                            globalConstants.effectLevel05 = Integer.parseInt(mparams.get(26));
                            globalConstants.effectLevel06 = Integer.parseInt(mparams.get(27));
                            android.util.Log.e("Json:eyedlid_tex::", "" + globalConstants.effectName04);
                            android.util.Log.e("Json:eyedlid_tid::", "" + globalConstants.effectLevel05);
                            android.util.Log.e("Json:eyedlid_val::", "" + globalConstants.effectLevel06);
                            if (!globalConstants.effectName04.equals("none")) {
                                decodeeyeobg.applyTexture(3, globalConstants.effectLevel05, "eyelid/" + globalConstants.effectName04, globalConstants.effectLevel06);
                            }
                            globalConstants.effectName50 = mparams.get(19);
                            globalConstants.effectLevel51 = Integer.parseInt(mparams.get(20));
                            globalConstants.effectLevel52 = Integer.parseInt(mparams.get(21));
                            android.util.Log.e("Json:eyelash_tex::", "" + globalConstants.effectName50);
                            android.util.Log.e("Json:eyelash_tid::", "" + globalConstants.effectLevel51);
                            android.util.Log.e("Json:eyelash_val::", "" + globalConstants.effectLevel52);
                            if (!globalConstants.effectName50.equals("none")) {
                                decodeeyeobg.applyTexture(2, globalConstants.effectLevel51, "eyelash/" + globalConstants.effectName50, globalConstants.effectLevel52);
                            }
                            globalConstants.effectName47 = mparams.get(28);
                            globalConstants.effectLevel48 = Integer.parseInt(mparams.get(29));
                            globalConstants.effectLevel49 = 100;
                            android.util.Log.e("Json:eyeshadow_tex::", "" + globalConstants.effectName47);
                            android.util.Log.e("Json:eyeshadow_tid::", "" + globalConstants.effectLevel48);
                            android.util.Log.e("Json:eyeshadow_val::", "" + globalConstants.effectLevel49);
                            if (!globalConstants.effectName47.equals("none")) {
                                decodeeyeobg.applyTexture(4, globalConstants.effectLevel48, "eyeshadow_filter/" + globalConstants.effectName47, globalConstants.effectLevel49);
                            }
                            globalConstants.effectName07 = mparams.get(30);
                            globalConstants.effectLevel08 = Integer.parseInt(mparams.get(31));
                            globalConstants.effectLevel09 = 100;
                            android.util.Log.e("Json:eyeball_tex::", "" + globalConstants.effectName07);
                            android.util.Log.e("Json:eyeball_tid::", "" + globalConstants.effectLevel08);
                            android.util.Log.e("Json:eyeball_val::", "" + globalConstants.effectLevel09);
                            if (!globalConstants.effectName07.equals("none")) {
                                decodeeyeobg.applyTexture(5, globalConstants.effectLevel08, "eyecontact/" + globalConstants.effectName07, globalConstants.effectLevel09);
                            }
                            return true;
                        }
                }
                catch (Exception e1)
                {
                    // A failure is only printed; the method still returns true and onPostExecute
                    // runs as though the look applied.
                    e1.printStackTrace();
                }
                return true;
            }
        }.execute();
    }

    /**
     * This variant shows the rate dialog from a count of 6 instead of 7. It applies the lookup
     * filter from indices 3–4 on the non-reset path and passes "none" to the blusher instead of
     * index 35. It uses "eyeshadow/" for eyeshadow. The highest index read is 31, so 32 entries are
     * needed.
     */
    public void applyallfiltertask2( final int mlevel , final ArrayList<String> mparams, final int check_dialog, final boolean reset ) {
        // Follows the same three outcomes as applyallfiltertask1, with the threshold at 6:
        // check_dialog 5 applies the look, 6 shows the rate dialog and skips all photo work.
        new AsyncTask< Void, Void, Boolean >() {

            @Override
            public Boolean doInBackground( Void ... params) {
                return runTask(params);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if(reset==true)
                {
                    resetPhoto();
                    NativeFunc.onStartEditor(20);
                    showLoading("Loading");
                }
                else {
                    // From this count on the rate dialog is shown instead of applying the look
                    if (check_dialog >= 6) {
                        // Same rate dialog as in the first task; both buttons record rateUspopup
                        // and commit it.
                        final Dialog dialog = new Dialog(Activity_MakeupStudio.activity, R.style.dialog_style);
                        LayoutInflater inflater = (LayoutInflater) Activity_MakeupStudio.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View myDialog = inflater.inflate(R.layout.dialog_rate, null);
                        ImageView btnApply = (ImageView) myDialog.findViewById(R.id.btnedit);
                        ImageView btnCancel = (ImageView) myDialog.findViewById(R.id.btncancel);
                        dialog.setContentView(myDialog);
                        dialog.show();
                        btnApply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Activity_MakeupStudio.activity.getPackageName()));
                                marketIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    Activity_MakeupStudio.activity.startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    Activity_MakeupStudio.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Activity_MakeupStudio.activity.getPackageName())));
                                }
                                Activity_MakeupStudio.rateUspopup = true;
                                Activity_MakeupStudio.editor.putBoolean("rateUspopup", true);
                                Activity_MakeupStudio.editor.commit();
                                dialog.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Activity_MakeupStudio.rateUspopup = true;
                                Activity_MakeupStudio.editor.putBoolean("rateUspopup", true);
                                Activity_MakeupStudio.editor.commit();
                                dialog.dismiss();
                            }
                        });
                    }
                    else {
                        resetPhoto();
                        NativeFunc.onStartEditor(20);
                        showLoading("Loading");
                    }
                }
            }

            @Override
            public void onPostExecute( final Boolean success) {
                super.onPostExecute(success);
                if(reset==true)
                {
                    invalidate();
                    dismissLoadingDelayed();
                    NativeFunc.onEndEditor( 1 );
                    Helpers.nativeGetPhoto( bitmap, 1 );
                    if ( listener != null ) {
                        listener.onPhotoTouchUp();
                    }
                }
                else
                {
                    // Matches the threshold of 6 in onPreExecute and runTask; the three checks
                    // must change together.
                    if(check_dialog<6) {
                        invalidate();
                        dismissLoadingDelayed();
                        NativeFunc.onEndEditor(1);
                        Helpers.nativeGetPhoto(bitmap, 1);
                        if (listener != null) {
                            listener.onPhotoTouchUp();
                        }
                    }
                }
            }

            public Boolean runTask( Void ... params) {
                try {

                    if(reset==false) {
                        if (check_dialog < 6) {
                            globalConstants.effectLevel27 = mlevel;
                            globalConstants.effectName28 = mparams.get(0);
                            globalConstants.effectName29 = mparams.get(1);
                            android.util.Log.e("Json:name::", "" + globalConstants.effectName28);
                            android.util.Log.e("Json:type::", "" + globalConstants.effectName29);
                            globalConstants.effectLevel30 = Integer.parseInt(mparams.get(2));
                            if (globalConstants.effectLevel30 >= 0) {
                                android.util.Log.e("APPLY FILTER::", "COME");
                                BeautyPlus.applyFilterOnImage(new FilterImage(globalConstants.effectLevel30), bitmap);
                                android.util.Log.e("APPLY FILTER::", "OVER");
                                Constants.setfilter = false;
                            }
                            globalConstants.effectName31 = mparams.get(3);
                            globalConstants.effectLevel32 = Integer.parseInt(mparams.get(4));
                            android.util.Log.e("Json:filter_name::", "" + globalConstants.effectName31);
                            android.util.Log.e("Json:filter_val::", "" + globalConstants.effectLevel32);
                            if (!globalConstants.effectName31.equals("none")) {
                                android.util.Log.e("APPLY FILER2::", "COME");
                                // The texture is beauty_texfilter/ plus the filter name and .png,
                                // and the intensity is the filter value divided by 100, so 75
                                // becomes 0.75. It is applied to the bitmap after the beauty
                                // filter and before nativeSetPhoto.
                                BeautyPlus.applyFilterOnImage(
                                        BeautyPlus.getLoopkupFilter(
                                                String.format("beauty_texfilter/%s.png", globalConstants.effectName31), globalConstants.effectLevel32 / 100.0f),
                                        bitmap);

                                android.util.Log.e("APPLY FILER2::", "OVER");
                            }
                            // As in the first task, the native handoff comes after both
                            // whole-image filters and before the feature layers.
                            Helpers.nativeSetPhoto(bitmap, 3);

                            /** Lips Cosmatic **/
                            globalConstants.effectLevel36 = Integer.parseInt(mparams.get(8));
                            globalConstants.effectLevel37 = Integer.parseInt(mparams.get(9));
                            android.util.Log.e("Json:lipcolor_id::", "" + globalConstants.effectLevel36);
                            android.util.Log.e("Json:lipcolor_val::", "" + globalConstants.effectLevel37);
                            if (globalConstants.effectLevel36 >= 0) {
                                android.util.Log.e("APPLY FILER3::", "COME");
                                decodelips.applyLipColor(globalConstants.effectLevel36, globalConstants.effectLevel37);
                                android.util.Log.e("APPLY FILER3::", "OVER");
                            }

                            globalConstants.effectLevel38 = Integer.parseInt(mparams.get(10));
                            android.util.Log.e("Json:teeth_whiten::", "" + globalConstants.effectLevel38);
                            if (globalConstants.effectLevel38 > 0) {
                                decodelips.applyTeethWhiten(globalConstants.effectLevel38);
                            }

                            globalConstants.effectName39 = mparams.get(11);
                            globalConstants.effectLevel40 = Integer.parseInt(mparams.get(12));
                            globalConstants.effectLevel41 = Integer.parseInt(mparams.get(13));
                            android.util.Log.e("Json:blusher_tex::", "" + globalConstants.effectName39);
                            android.util.Log.e("Json:blusher_tid::", "" + globalConstants.effectLevel40);
                            android.util.Log.e("Json:blusher_val::", "" + globalConstants.effectLevel41);
                            if (!globalConstants.effectName39.equals("none")) {
                                decodelips.applyBlusher(globalConstants.effectLevel40, "blushess/" + globalConstants.effectName39, globalConstants.effectLevel41, "none", "none");
                            }
                            globalConstants.effectName42 = mparams.get(14);
                            globalConstants.effectLevel43 = Integer.parseInt(mparams.get(15));
                            globalConstants.effectLevel45 = Integer.parseInt(mparams.get(16));
                            globalConstants.effectLevel44 = Integer.parseInt(mparams.get(17));
                            globalConstants.effectLevel46 = Integer.parseInt(mparams.get(18));
                            android.util.Log.e("Json:eyebrow_tex::", "" + globalConstants.effectName42);
                            android.util.Log.e("Json:eyebrow_tid::", "" + globalConstants.effectLevel43);
                            android.util.Log.e("Json:eyebrow_cid::", "" + globalConstants.effectLevel45);
                            android.util.Log.e("Json:eyebrow_val::", "" + globalConstants.effectLevel44);
                            android.util.Log.e("Json:eyebrow_clean::", "" + globalConstants.effectLevel46);
                            if (!globalConstants.effectName42.equals("none")) {
                                decidebrowobg.applyParams("eyebrows/" + globalConstants.effectName42, globalConstants.effectLevel43, globalConstants.effectLevel45, globalConstants.effectLevel44, globalConstants.effectLevel46);
                            }
                            //eye
                            globalConstants.effectName01 = mparams.get(22);
                            globalConstants.effectLevel02 = Integer.parseInt(mparams.get(23));
                            globalConstants.effectLevel03 = Integer.parseInt(mparams.get(24));
                            android.util.Log.e("Json:eyeline_tex::", "" + globalConstants.effectName01);
                            android.util.Log.e("Json:eyeline_tid::", "" + globalConstants.effectLevel02);
                            android.util.Log.e("Json:eyeline_val::", "" + globalConstants.effectLevel03);
                            if (!globalConstants.effectName01.equals("none")) {
                                decodeeyeobg.applyTexture(1, globalConstants.effectLevel02, "eyeline/" + globalConstants.effectName01, globalConstants.effectLevel03);
                            }
                            globalConstants.effectName04 = mparams.get(25);
                            globalConstants.effectLevel05 = Integer.parseInt(mparams.get(26));
                            globalConstants.effectLevel06 = Integer.parseInt(mparams.get(27));
                            android.util.Log.e("Json:eyedlid_tex::", "" + globalConstants.effectName04);
                            android.util.Log.e("Json:eyedlid_tid::", "" + globalConstants.effectLevel05);
                            android.util.Log.e("Json:eyedlid_val::", "" + globalConstants.effectLevel06);
                            if (!globalConstants.effectName04.equals("none")) {
                                decodeeyeobg.applyTexture(3, globalConstants.effectLevel05, "eyelid/" + globalConstants.effectName04, globalConstants.effectLevel06);
                            }
                            globalConstants.effectName50 = mparams.get(19);
                            globalConstants.effectLevel51 = Integer.parseInt(mparams.get(20));
                            globalConstants.effectLevel52 = Integer.parseInt(mparams.get(21));
                            android.util.Log.e("Json:eyelash_tex::", "" + globalConstants.effectName50);
                            android.util.Log.e("Json:eyelash_tid::", "" + globalConstants.effectLevel51);
                            android.util.Log.e("Json:eyelash_val::", "" + globalConstants.effectLevel52);
                            if (!globalConstants.effectName50.equals("none")) {
                                decodeeyeobg.applyTexture(2, globalConstants.effectLevel51, "eyelash/" + globalConstants.effectName50, globalConstants.effectLevel52);
                            }
                            globalConstants.effectName47 = mparams.get(28);
                            globalConstants.effectLevel48 = Integer.parseInt(mparams.get(29));
                            globalConstants.effectLevel49 = 100;
                            android.util.Log.e("Json:eyeshadow_tex::", "" + globalConstants.effectName47);
                            android.util.Log.e("Json:eyeshadow_tid::", "" + globalConstants.effectLevel48);
                            android.util.Log.e("Json:eyeshadow_val::", "" + globalConstants.effectLevel49);
                            if (!globalConstants.effectName47.equals("none")) {
                                decodeeyeobg.applyTexture(4, globalConstants.effectLevel48, "eyeshadow/" + globalConstants.effectName47, globalConstants.effectLevel49);
                            }
                            globalConstants.effectName07 = mparams.get(30);
                            globalConstants.effectLevel08 = Integer.parseInt(mparams.get(31));
                            globalConstants.effectLevel09 = 100;
                            android.util.Log.e("Json:eyeball_tex::", "" + globalConstants.effectName07);
                            android.util.Log.e("Json:eyeball_tid::", "" + globalConstants.effectLevel08);
                            android.util.Log.e("Json:eyeball_val::", "" + globalConstants.effectLevel09);
                            if (!globalConstants.effectName07.equals("none")) {
                                decodeeyeobg.applyTexture(5, globalConstants.effectLevel08, "eyecontact/" + globalConstants.effectName07, globalConstants.effectLevel09);
                            }

                        }
                        // True whether the look was applied or the threshold was met.
                        return true;
                    }
                    else
                    {
                        // The reset branch applies the look regardless of the count.
                        globalConstants.effectLevel27 = mlevel;
                        globalConstants.effectName28 = mparams.get(0);
                        globalConstants.effectName29 = mparams.get(1);
                        android.util.Log.e("Json:name::",""+globalConstants.effectName28);
                        android.util.Log.e("Json:type::",""+globalConstants.effectName29);
                        globalConstants.effectLevel30 = Integer.parseInt(mparams.get(2));
                        if(globalConstants.effectLevel30 >= 0) {
                            android.util.Log.e("APPLY FILTER::","COME");
                            BeautyPlus.applyFilterOnImage(new FilterImage(globalConstants.effectLevel30), bitmap);
                            android.util.Log.e("APPLY FILTER::","OVER");
                            Constants.setfilter=false;
                        }
                        globalConstants.effectName31 = mparams.get(3);
                        globalConstants.effectLevel32 = Integer.parseInt(mparams.get(4));
                        android.util.Log.e("Json:filter_name::",""+globalConstants.effectName31);
                        android.util.Log.e("Json:filter_val::",""+globalConstants.effectLevel32);
                        if (!globalConstants.effectName31.equals("none")) {
                            android.util.Log.e("APPLY FILER2::", "COME");
                            android.util.Log.e("APPLY FILER2::", "OVER");
                        }
                        Helpers.nativeSetPhoto(bitmap, 3);

                        /** Lips Cosmatic **/
                        globalConstants.effectLevel36 = Integer.parseInt(mparams.get(8));
                        globalConstants.effectLevel37 = Integer.parseInt(mparams.get(9));
                        android.util.Log.e("Json:lipcolor_id::", "" + globalConstants.effectLevel36);
                        android.util.Log.e("Json:lipcolor_val::", "" + globalConstants.effectLevel37);
                        if (globalConstants.effectLevel36 >= 0) {
                            android.util.Log.e("APPLY FILER3::", "COME");
                            decodelips.applyLipColor(globalConstants.effectLevel36, globalConstants.effectLevel37);
                            android.util.Log.e("APPLY FILER3::", "OVER");
                        }
                        globalConstants.effectLevel38 = Integer.parseInt(mparams.get(10));
                        android.util.Log.e("Json:teeth_whiten::", "" + globalConstants.effectLevel38);
                        if (globalConstants.effectLevel38 > 0) {
                            decodelips.applyTeethWhiten(globalConstants.effectLevel38);
                        }

                        globalConstants.effectName39 = mparams.get(11);
                        globalConstants.effectLevel40 = Integer.parseInt(mparams.get(12));
                        globalConstants.effectLevel41 = Integer.parseInt(mparams.get(13));
                        android.util.Log.e("Json:blusher_tex::", "" + globalConstants.effectName39);
                        android.util.Log.e("Json:blusher_tid::", "" + globalConstants.effectLevel40);
                        android.util.Log.e("Json:blusher_val::", "" + globalConstants.effectLevel41);
                        if (!globalConstants.effectName39.equals("none")) {
                            decodelips.applyBlusher(globalConstants.effectLevel40, "blushess/" + globalConstants.effectName39, globalConstants.effectLevel41, "none", "none");
                        }

                        /****BRW****/



                        globalConstants.effectName42 = mparams.get(14);
                        globalConstants.effectLevel43 = Integer.parseInt(mparams.get(15));
                        globalConstants.effectLevel45 = Integer.parseInt(mparams.get(16));
                        globalConstants.effectLevel44 = Integer.parseInt(mparams.get(17));
                        globalConstants.effectLevel46 = Integer.parseInt(mparams.get(18));
                        android.util.Log.e("Json:eyebrow_tex::", "" + globalConstants.effectName42);
                        android.util.Log.e("Json:eyebrow_tid::", "" + globalConstants.effectLevel43);
                        android.util.Log.e("Json:eyebrow_cid::", "" + globalConstants.effectLevel45);
                        android.util.Log.e("Json:eyebrow_val::", "" + globalConstants.effectLevel44);
                        android.util.Log.e("Json:eyebrow_clean::", "" + globalConstants.effectLevel46);
                        if (!globalConstants.effectName42.equals("none")) {
                            decidebrowobg.applyParams("eyebrows/" + globalConstants.effectName42, globalConstants.effectLevel43, globalConstants.effectLevel45, globalConstants.effectLevel44, globalConstants.effectLevel46);
                        }

                        //eye
                        globalConstants.effectName01 = mparams.get(22);
                        globalConstants.effectLevel02 = Integer.parseInt(mparams.get(23));
                        globalConstants.effectLevel03 = Integer.parseInt(mparams.get(24));
                        android.util.Log.e("Json:eyeline_tex::", "" + globalConstants.effectName01);
                        android.util.Log.e("Json:eyeline_tid::", "" + globalConstants.effectLevel02);
                        android.util.Log.e("Json:eyeline_val::", "" + globalConstants.effectLevel03);
                        if (!globalConstants.effectName01.equals("none")) {
                            decodeeyeobg.applyTexture(1, globalConstants.effectLevel02, "eyeline/" + globalConstants.effectName01, globalConstants.effectLevel03);
                        }
                        globalConstants.effectName04 = mparams.get(25);
                        globalConstants.effectLevel05 = Integer.parseInt(mparams.get(26));
                        globalConstants.effectLevel06 = Integer.parseInt(mparams.get(27));
                        android.util.Log.e("Json:eyedlid_tex::", "" + globalConstants.effectName04);
                        android.util.Log.e("Json:eyedlid_tid::", "" + globalConstants.effectLevel05);
                        android.util.Log.e("Json:eyedlid_val::", "" + globalConstants.effectLevel06);
                        if (!globalConstants.effectName04.equals("none")) {
                            decodeeyeobg.applyTexture(3, globalConstants.effectLevel05, "eyelid/" + globalConstants.effectName04, globalConstants.effectLevel06);
                        }
                        globalConstants.effectName50 = mparams.get(19);
                        globalConstants.effectLevel51 = Integer.parseInt(mparams.get(20));
                        globalConstants.effectLevel52 = Integer.parseInt(mparams.get(21));
                        android.util.Log.e("Json:eyelash_tex::", "" + globalConstants.effectName50);
                        android.util.Log.e("Json:eyelash_tid::", "" + globalConstants.effectLevel51);
                        android.util.Log.e("Json:eyelash_val::", "" + globalConstants.effectLevel52);
                        if (!globalConstants.effectName50.equals("none")) {
                            decodeeyeobg.applyTexture(2, globalConstants.effectLevel51, "eyelash/" + globalConstants.effectName50, globalConstants.effectLevel52);
                        }
                        globalConstants.effectName47 = mparams.get(28);
                        globalConstants.effectLevel48 = Integer.parseInt(mparams.get(29));
                        globalConstants.effectLevel49 = 100;
                        android.util.Log.e("Json:eyeshadow_tex::", "" + globalConstants.effectName47);
                        android.util.Log.e("Json:eyeshadow_tid::", "" + globalConstants.effectLevel48);
                        android.util.Log.e("Json:eyeshadow_val::", "" + globalConstants.effectLevel49);
                        if (!globalConstants.effectName47.equals("none")) {
                            decodeeyeobg.applyTexture(4, globalConstants.effectLevel48, "eyeshadow/" + globalConstants.effectName47, globalConstants.effectLevel49);
                        }
                        globalConstants.effectName07 = mparams.get(30);
                        globalConstants.effectLevel08 = Integer.parseInt(mparams.get(31));
                        globalConstants.effectLevel09 = 100;
                        android.util.Log.e("Json:eyeball_tex::", "" + globalConstants.effectName07);
                        android.util.Log.e("Json:eyeball_tid::", "" + globalConstants.effectLevel08);
                        android.util.Log.e("Json:eyeball_val::", "" + globalConstants.effectLevel09);
                        if (!globalConstants.effectName07.equals("none")) {
                            decodeeyeobg.applyTexture(5, globalConstants.effectLevel08, "eyecontact/" + globalConstants.effectName07, globalConstants.effectLevel09);
                        }
                        return true;
                    }
                }
                catch (Exception e1)
                {
                    // Any failure is printed and the task still returns true.
                    e1.printStackTrace();
                }
                return true;
            }
        }.execute();
    }
    /**
     * Applies a look read from a JSON file and always applies it, with no rate dialog and no reset
     * flag. optInt returns 0 for a missing key instead of throwing, so a sparse file still runs; a
     * missing lipcolor_id, for example, reads as 0 and applies lip colour 0.
     */
    public void loadYoulookItem(final int mlevel, final String jsonPath) {
        Log.logDebug("MakeupView", "# doLoadYoulookItem... " + jsonPath);
        new AsyncTask< Void, Void, Boolean >() {

            @Override
            public Boolean doInBackground( Void ... params) {
                return runTask(params);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The reset runs on the UI thread before the background work, so the look starts
                // from cleared layers and cleared globalConstants.
                resetPhoto();
                NativeFunc.onStartEditor(20);
                showLoading("Loading");
            }

            @Override
            public void onPostExecute( Boolean success) {
                super.onPostExecute(success);
                // The loading dialog closes two seconds after the work ends; the native editor
                // session ends before the photo is read back with nativeGetPhoto.
                dismissLoadingDelayed();
                NativeFunc.onEndEditor( 1 );
                Helpers.nativeGetPhoto( bitmap, 1 );
                if ( listener != null ) {
                    listener.onPhotoTouchUp();
                }
            }

            public Boolean runTask( Void ... params) {
                try {
                    // The data for jsonPath is turned into a String and parsed; if this throws,
                    // the catch ends the task before any effect is applied, yet onPostExecute
                    // still runs.
                    JSONObject mJsonObj = new JSONObject( new String( ResMgr.getDataPath( jsonPath ) ) );
                    globalConstants.effectLevel27 = mlevel;
                    globalConstants.effectName28 = mJsonObj.optString( "name" );
                    globalConstants.effectName29 = mJsonObj.optString( "type" );
                    // A missing beauty_level reads as 0 and still runs FilterImage with level 0;
                    // only a negative value skips it.
                    globalConstants.effectLevel30 = mJsonObj.optInt( "beauty_level" );
                    if ( globalConstants.effectLevel30 >= 0 ) {
                        BeautyPlus.applyFilterOnImage( new FilterImage( globalConstants.effectLevel30
                        ), bitmap );
                    }
                    globalConstants.effectName31 = mJsonObj.optString( "filter_name" );
                    globalConstants.effectLevel32 = mJsonObj.optInt( "filter_val" );
                    // filter_val is a percentage, so 60 gives a lookup intensity of 0.6.
                    if ( !globalConstants.effectName31.equals( "none" ) ) {
                        BeautyPlus.applyFilterOnImage(
                                BeautyPlus.getLoopkupFilter(
                                        String.format( "beauty_texfilter/%s.png", globalConstants.effectName31 )
                                        , globalConstants.effectLevel32 / 100.0f ), bitmap );
                    }
                    // Handed to the native side after both whole-image filters and before the
                    // feature layers.
                    Helpers.nativeSetPhoto( bitmap, 3 );

                    /** Lips Cosmatic **/
                    globalConstants.effectLevel36 = mJsonObj.optInt( "lipcolor_id" );
                    globalConstants.effectLevel37 = mJsonObj.optInt( "lipcolor_val" );
                    if ( globalConstants.effectLevel36 >= 0 ) {
                        decodelips.applyLipColor( globalConstants.effectLevel36
                                , globalConstants.effectLevel37 );
                    }
                    // A missing teeth_whiten reads as 0 and is skipped, since only a positive
                    // level applies.
                    globalConstants.effectLevel38 = mJsonObj.optInt( "teeth_whiten" );
                    if ( globalConstants.effectLevel38 > 0 ) {
                        decodelips.applyTeethWhiten( globalConstants.effectLevel38 );
                    }
                    globalConstants.effectName39 = mJsonObj.optString( "blusher_tex" );
                    globalConstants.effectLevel40 = mJsonObj.optInt( "blusher_tid" );
                    globalConstants.effectLevel41 = mJsonObj.optInt( "blusher_val" );
                    if ( !globalConstants.effectName39.equals( "none" ) ) {
                        String blusherPath = "face_blusher/" + globalConstants.effectName39;
                    }
                    globalConstants.effectName42 = mJsonObj.optString( "eyebrow_tex" );
                    globalConstants.effectLevel43 = mJsonObj.optInt( "eyebrow_tid" );
                    globalConstants.effectLevel45 = mJsonObj.optInt( "eyebrow_cid" );
                    globalConstants.effectLevel44 = mJsonObj.optInt( "eyebrow_val" );
                    globalConstants.effectLevel46 = mJsonObj.optInt( "eyebrow_clean" );
                    if ( !globalConstants.effectName42.equals( "none" ) ) {
                        // Folders in JSON looks carry an eyes_ prefix, such as eyes_eyebrow/,
                        // unlike the eyebrows/ and eyeline/ folders used by the list-based tasks.
                        decidebrowobg.applyParams( "eyes_eyebrow/" + globalConstants.effectName42
                                , globalConstants.effectLevel43, globalConstants.effectLevel45
                                , globalConstants.effectLevel44, globalConstants.effectLevel46 );
                    }
                    globalConstants.effectName01 = mJsonObj.optString( "eyeline_tex" );
                    globalConstants.effectLevel02 = mJsonObj.optInt( "eyeline_tid" );
                    globalConstants.effectLevel03 = mJsonObj.optInt( "eyeline_val" );
                    if ( !globalConstants.effectName01.equals( "none" ) ) {
                        decodeeyeobg.applyTexture( 1, globalConstants.effectLevel02, "eyes_eyeline/" + globalConstants.effectName01
                                , globalConstants.effectLevel03 );
                    }
                    globalConstants.effectName04 = mJsonObj.optString( "eyedlid_tex" );
                    globalConstants.effectLevel05 = mJsonObj.optInt( "eyedlid_tid" );
                    globalConstants.effectLevel06 = mJsonObj.optInt( "eyedlid_val" );
                    if ( !globalConstants.effectName04.equals( "none" ) ) {
                        decodeeyeobg.applyTexture( 3, globalConstants.effectLevel05, "eyes_eyedlid/" + globalConstants.effectName04
                                , globalConstants.effectLevel06 );
                    }
                    globalConstants.effectName50 = mJsonObj.optString( "eyelash_tex" );
                    globalConstants.effectLevel51 = mJsonObj.optInt( "eyelash_tid" );
                    globalConstants.effectLevel52 = mJsonObj.optInt( "eyelash_val" );
                    if ( !globalConstants.effectName50.equals( "none" ) ) {
                        decodeeyeobg.applyTexture( 2, globalConstants.effectLevel51, "eyes_eyelash/" + globalConstants.effectName50
                                , globalConstants.effectLevel52 );
                    }
                    globalConstants.effectName47 = mJsonObj.optString( "eyeshadow_tex" );
                    globalConstants.effectLevel48 = mJsonObj.optInt( "eyeshadow_tid" );
                    // Eyeshadow and eyeball strengths are read from the file here, where the
                    // list-based tasks fix them at 100.
                    globalConstants.effectLevel49 = mJsonObj.optInt( "eyeshadow_val" );
                    if ( !globalConstants.effectName47.equals( "none" ) ) {
                        decodeeyeobg.applyTexture( 4, globalConstants.effectLevel48, "eyes_shadow/" + globalConstants.effectName47
                                , globalConstants.effectLevel49 );
                    }
                    globalConstants.effectName07 = mJsonObj.optString( "eyeball_tex" );
                    globalConstants.effectLevel08 = mJsonObj.optInt( "eyeball_tid" );
                    globalConstants.effectLevel09 = mJsonObj.optInt( "eyeball_val" );
                    if ( !globalConstants.effectName07.equals( "none" ) ) {
                        decodeeyeobg.applyTexture( 5, globalConstants.effectLevel08, "eyes_eyeball/" + globalConstants.effectName07
                                , globalConstants.effectLevel09 );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true after success and after a caught failure alike.
                return true;
            }
        }.execute();
    }

    /**
     * Applies a cosplay look from JSON: an optional curve filter, four cosplay kinds on
     * cosplayView and a hair style on hairView. No beauty level, lip, brow or eye fields are read.
     */
    public void loadCosplayItem( final int mlevel,final String jsonPath) {
        Log.logDebug("MakeupView", "# doLoadCosplayItem... " + jsonPath);
        new AsyncTask< Void, Void, Boolean >() {

            @Override
            public Boolean doInBackground( Void ... params) {
                return runTask(params);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Resets and shows the loading dialog on the UI thread before the background work
                // starts.
                resetPhoto();
                NativeFunc.onStartEditor(20);
                showLoading("Loading");
            }

            @Override
            public void onPostExecute( Boolean success) {
                super.onPostExecute(success);
                dismissLoadingDelayed();
                // After the work the bitmap goes to nativeSetPhoto with 1 and the listener is
                // notified; the loading dialog closes two seconds later.
                Helpers.nativeSetPhoto( bitmap, 1 );
                if ( listener != null ) {
                    listener.onPhotoTouchUp();
                }
            }

            public Boolean runTask( Void ... params) {
                try {
                    JSONObject mJsonObj = new JSONObject( new String( ResMgr.getDataPath( jsonPath ) ) );
                    globalConstants.effectLevel27 = mlevel;
                    globalConstants.effectName28 = mJsonObj.optString( "name" );
                    globalConstants.effectName29 = mJsonObj.optString( "type" );
                    // Only the name, type and filter fields of the shared look parameters are
                    // filled; the beauty level is not set by this loader.
                    globalConstants.effectName31 = mJsonObj.optString( "filter_name" );
                    globalConstants.effectLevel32 = mJsonObj.optInt( "filter_val" );
                    if ( !globalConstants.effectName31.equals( "none" ) ) {
                        // filter_val is a percentage scaled to 0 to 255 and truncated by the cast:
                        // 40 gives 102, 50 gives 127.5 and so 127.
                        int amount = (int) ( globalConstants.effectLevel32 / 100.0 * 255.0 );
                        BeautyPlus.nativeCurveFilter( "beauty_curves/" + globalConstants.effectName31
                                , amount );
                    }
                    // Called whether or not the curve filter ran, before the cosplay kinds are
                    // set.
                    Helpers.nativeGetPhoto( bitmap, 3 );

                    globalConstants.effectName10 = mJsonObj.optString( "cos_eyes_tex" );
                    globalConstants.effectLevel11 = mJsonObj.optInt( "cos_eyes_tid" );
                    globalConstants.effectLevel12 = mJsonObj.optInt( "cos_eyes_val" );
                    if ( !globalConstants.effectName10.equals( "none" ) ) {
                        // Kinds 1 to 4 pair with the cosplay_eyes, cosplay_lips, cosplay_draw and
                        // cosplay_hallo folders, each with its own tid and val; a kind whose
                        // texture is none stays as the reset left it.
                        cosplayView.setKindBitmap( 1, globalConstants.effectLevel11
                                , "cosplay_eyes/" + globalConstants.effectName10, globalConstants.effectLevel12 );
                    }
                    globalConstants.effectName13 = mJsonObj.optString( "cos_lips_tex" );
                    globalConstants.effectLevel14 = mJsonObj.optInt( "cos_lips_tid" );
                    globalConstants.effectLevel15 = mJsonObj.optInt( "cos_lips_val" );
                    if ( !globalConstants.effectName13.equals( "none" ) ) {
                        cosplayView.setKindBitmap( 2, globalConstants.effectLevel14
                                , "cosplay_lips/" + globalConstants.effectName13, globalConstants.effectLevel15 );
                    }
                    globalConstants.effectName16 = mJsonObj.optString( "cos_draw_tex" );
                    globalConstants.effectLevel17 = mJsonObj.optInt( "cos_draw_tid" );
                    globalConstants.effectLevel18 = mJsonObj.optInt( "cos_draw_val" );
                    if ( !globalConstants.effectName16.equals( "none" ) ) {
                        cosplayView.setKindBitmap( 3, globalConstants.effectLevel17
                                , "cosplay_draw/" + globalConstants.effectName16, globalConstants.effectLevel18 );
                    }
                    globalConstants.effectName19 = mJsonObj.optString( "cos_hallo_tex" );
                    globalConstants.effectLevel20 = mJsonObj.optInt( "cos_hallo_tid" );
                    globalConstants.effectLevel21 = mJsonObj.optInt( "cos_hallo_val" );
                    if ( !globalConstants.effectName19.equals( "none" ) ) {
                        cosplayView.setKindBitmap( 4, globalConstants.effectLevel20
                                , "cosplay_hallo/" + globalConstants.effectName19, globalConstants.effectLevel21 );
                    }
                    globalConstants.effectName22 = mJsonObj.optString( "hair_tex" );
                    globalConstants.effectLevel23 = mJsonObj.optInt( "hair_tid" );
                    globalConstants.effectLevel24 = mJsonObj.optInt( "hair_color" );
                    if ( !globalConstants.effectName22.equals( "none" ) ) {
                        // The hair texture name is passed without a folder prefix, along with its
                        // tid and hair_color.
                        hairView.applyHair( globalConstants.effectLevel23, globalConstants.effectName22
                                , globalConstants.effectLevel24 );
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }.execute();
    }

    /**
     * Draws the layers into the bitmap's own pixel space rather than onto the screen, so they
     * become part of the photo. Canvas needs a mutable bitmap and throws IllegalStateException
     * otherwise, which is printed. The face overlay and sparkles are not drawn here.
     */
    public void flattenToBitmap() {
        try {
            Canvas canvas = new Canvas(this.bitmap);
            this.decodelips.drawOnPhoto(canvas);
            this.decidebrowobg.drawBrowItems(canvas);
            this.decodeeyeobg.drawOnPhoto(canvas);
            // Cosplay is drawn with drawColor here, while onDraw uses its draw method.
            this.cosplayView.drawColor(canvas);
            this.hairView.drawOnPhoto(canvas);
            this.accessoriesView.drawOnPhoto(canvas);
            // The cover is stretched over the whole bitmap, e.g. a 500 x 500 cover onto a 1000 x
            // 800 photo is scaled by 2 across and 1.6 down.
            if (this.frameCover != null) {
                canvas.drawBitmap(this.frameCover, this.frameCoverRect, new RectF(0.0f, 0.0f, this.bitmap.getWidth(), this.bitmap.getHeight()), this.drawPaint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The active sub-editor sees the event first, then the view's own gesture handling runs in
     * every mode, so one touch can both edit a feature and move the photo. Only a two-finger pinch
     * changes the matrix: it translates and scales the user matrix starting from the state saved
     * when the gesture began. Exceptions, such as reading a second pointer that is absent, are
     * printed and ignored.
     */
    public void handleTouch(MotionEvent event) {
        if (isLipsMode()) {
            this.decodelips.handleTouch(event);
        } else if (isBrowMode()) {
            this.decidebrowobg.onTouchEvent(event);
        } else if (isEyeMode()) {
            this.decodeeyeobg.handleTouch(event);
        } else if (isFaceMode()) {
            this.faceView.handleTouch(event);
        } else if (isHairMode()) {
            this.hairView.handleTouch(event);
        } else if (isAccessoryMode()) {
            this.accessoriesView.handleTouch(event);
        } else if (isCosplayMode()) {
            this.cosplayView.onTouchEvent(event);
        }
        try {
            // The action is masked so the pointer index bits are dropped.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    event.getX();
                    event.getY();
                    // Saved so a pinch can rebuild from this state on every move instead of
                    // compounding changes.
                    this.savedMatrix.set(this.userMatrix);
                    // The first finger's start point; the pinch translation is measured from here.
                    this.lastTouchPoint.set(event.getX(), event.getY());
                    hideHint();
                    // touchMode is 1 for one finger down, 2 for pinching and 0 when idle.
                    this.touchMode = 1;
                    android.util.Log.e("Data", "111");
                    break;
                case MotionEvent.ACTION_MOVE:
                    android.util.Log.e("Data", "3333");
                    if (this.touchMode == 1) {
                    } else if (this.touchMode == 2) {
                        // Distances of 10 pixels or less are ignored for that move, and the matrix
                        // stays as it was.
                        float newDistance = spacing(event);
                        if (newDistance > 10.0f) {
                            // Scale is relative to the distance when the second finger came down:
                            // 200 px then 300 px gives 1.5, 200 px then 100 px gives 0.5.
                            float scale = newDistance / this.pinchStartDistance;
                            // Restarting from the saved matrix makes the result depend only on the
                            // current finger positions.
                            this.userMatrix.set(this.savedMatrix);
                            // Translation is the first finger's offset from where it first
                            // touched, applied before scaling about the saved pinch centre.
                            this.userMatrix.postTranslate(event.getX(0) - this.lastTouchPoint.x, event.getY(0) - this.lastTouchPoint.y);
                            this.userMatrix.postScale(scale, scale, this.pinchCenter.x, this.pinchCenter.y);
                            setImageMatrix(getPhotoMatrix());
                            // Sends the new matrix to the sub-editors and fires onPhotoTouchDown
                            // on the listener.
                            updateMatrices();
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    android.util.Log.e("Data", "4444");
                    // Two fingers 10 pixels apart or closer leave touchMode unchanged, so no pinch
                    // starts.
                    this.pinchStartDistance = spacing(event);
                    if (this.pinchStartDistance > 10.0f) {
                        this.savedMatrix.set(this.userMatrix);
                        midpoint(this.pinchCenter, event);
                        this.touchMode = 2;
                    }
                    this.pinchStartAngle = rotationAngle(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // getScale comes from the superclass; at 1 or below the sub-editors get the
                    // current matrix again on release.
                    if (getScale() <= 1.0f) {
                        updateMatrices();
                    }
                    // Any lifted finger ends the gesture, even while other fingers stay down.
                    this.touchMode = 0;
                    android.util.Log.e("Data", "2222");
                    break;
            }
            invalidate();
            if (getParent() != null) {
                ((ViewGroup) getParent()).invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1, e.g. (10, 20) and (40, 60) give 50. Needs
     * two pointers; with one, getX(1) throws and handleTouch's catch swallows it.
     */
    private float spacing(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Midpoint of pointers 0 and 1 written into point, e.g. (10, 20) and (40, 60) give (25, 40).
     */
    private void midpoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, between -180 and 180; pointer 0 at
     * (20, 20) and pointer 1 at (10, 10) give 45.
     */
    private float rotationAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Loaded once in the constructor and restarted by each showHint.
     */
    Animation hintAnimation = null;
    public Context context = null;
    public ImageView hintView = null;
    public TwinkleAnim twinkleAnim = null;
    public Bitmap[] animBitmaps = null;
    /**
     * Owned by this view and recycled when replaced in setFrameCover or released by releaseLayers;
     * null means no cover is drawn.
     */
    public Bitmap frameCover = null;
    public Rect frameCoverRect = new Rect();
    public Bitmap overlayBitmap = null;
    public Paint idlePaint = new Paint();
    /**
     * Restored to 128 whenever the overlay is cleared with null.
     */
    public int overlayAlpha = 128;
    /**
     * The tone values start neutral: contrast 0 gives scale 1 and no shift, brightness 0 adds
     * nothing, saturation 1 keeps full colour and hue 0 gives the identity.
     */
    public float contrast = 0.0f;
    public float brightness = 0.0f;
    public float saturation = 1.0f;
    public float hueColor = 0.0f;
    /**
     * Holds the last non-zero hue matrix; buildHueMatrix allocates a new array for each non-zero
     * hue.
     */
    private float hueMatrixValues[];
    private float[] pointBuffer = new float[4];
    public boolean skipDraw = false;
    /**
     * Read by every is-mode predicate; 0 means normal and no sub-editor is active.
     */
    public int editMode = 0;
    public Paint drawPaint;
    public BeautyLips decodelips;
    public BeautyEyes decodeeyeobg;
    public BeautyBrow decidebrowobg;
    public BeautyFace faceView;
    public BeautyHair hairView;
    public AccesoriesView accessoriesView;
    public ColspyView cosplayView;
    public CosEffect cosEffectView;
    public BeautyPlus beautyPlusView;
    /**
     * Holds the parameters of the last applied look; the look tasks write it field by field and
     * resetPhoto clears it with resetAll.
     */
    public GlobalConstants globalConstants = new GlobalConstants();
    /**
     * Copy of userMatrix taken at the start of a gesture and at the second finger's down.
     */
    private Matrix savedMatrix = new Matrix();
    private int touchMode = 0;
    private PointF lastTouchPoint = new PointF();
    /**
     * Centre between the two fingers when the pinch started; scaling happens about this point.
     */
    private PointF pinchCenter = new PointF();
    /**
     * Starts at 1; touchMode becomes 2 only after it has been set above 10.
     */
    private float pinchStartDistance = 1.0f;
    private float pinchStartAngle = 0.0f;
    /**
     * Created on the first showLoading and reused for every later load.
     */
    public Dialog loadingDialog=null;


    /**
     * Builds the dialog only on the first call, with a looping animation shown in the layout's
     * imageView; later calls just show the existing dialog.
     */
    public void showLoading( String msg ) {
        if(loadingDialog==null)
        {
            loadingDialog = new Dialog( context, R.style.dialog_style );
            loadingDialog.setContentView( R.layout.dialog_loading );
            AnimationDrawable _ading = new AnimationDrawable();
            // Frame durations are in milliseconds and range from 10 to 90; the 20 frames add up to
            // 1180 ms per loop.
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_000 ), 10 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_001 ), 50 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_002 ), 30 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_003 ), 70 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_004 ), 90 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_005 ), 70 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_006 ), 50 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_007 ), 30 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_008 ), 90 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_009 ), 70 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_010 ), 50 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_011 ), 70 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_012 ), 90 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_013 ), 30 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_014 ), 50 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_015 ), 90 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_016 ), 70 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_017 ), 50 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_018 ), 90 );
            _ading.addFrame( getResources().getDrawable( R.drawable.loading_019 ), 30 );
            // Not one-shot, so the frames repeat for as long as the animation runs.
            _ading.setOneShot( false );
            ImageView _ivLoading = (ImageView) loadingDialog.findViewById( R.id.imageView );
            _ivLoading.setImageDrawable( _ading );
            _ading.start();
            // Non-cancelable, so the back key cannot close it; dismissLoadingDelayed does.
            loadingDialog.setCancelable( false );
        }
        loadingDialog.show();
    }

    /**
     * Closes the dialog 2000 ms after the call. new Handler() binds to the calling thread's
     * Looper, so this must run on a thread that has one, such as the UI thread in onPostExecute. A
     * showLoading made within those two seconds is closed by the pending dismissal.
     */
    public void dismissLoadingDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers calls made before showLoading has ever run, which
                // setSmoother can do.
                if(loadingDialog!=null)
                {
                    loadingDialog.dismiss();
                }

            }
        }, 2000);
    }

}
