/*
 * Shows a photo through a matrix built from two parts: baseMatrix fits the bitmap into the view,
 * and userMatrix adds the user's pan and zoom on top. setPhoto is the main entry point. If the
 * view has no width yet, the call is stored and replayed from onLayout. Otherwise it rebuilds
 * baseMatrix, swaps the bitmap and applies the combined matrix. The view owns the bitmap it shows
 * and recycles the previous one whenever a different bitmap replaces it.
 */
package com.fenrario.group.BeautyPlus.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

public abstract class MakeupSubView extends ImageView {
    /**
     * The bitmap now on screen; setPhotoBitmap recycles it as soon as a different bitmap takes its
     * place, so callers must not keep using a replaced one.
     */
    public Bitmap bitmap;
    /**
     * Rebuilt by fitBitmapToView for each non-null photo and reset for a null one; it is always
     * applied before userMatrix.
     */
    protected Matrix baseMatrix;
    public PhotoListener listener;
    /**
     * Set from computeMaxScale after each non-null photo.
     */
    private float fitScale;
    private final float[] matrixValues;
    /**
     * Holds only the latest setPhoto call made before layout; a newer early call overwrites it.
     */
    private Runnable pendingLayoutAction;
    /**
     * Stays -1 until the first onLayout; computeMaxScale divides by these sizes, so it needs
     * layout to have happened.
     */
    public int viewHeight;
    public int viewWidth;
    protected Handler handler = new Handler();
    /**
     * Changed here only by translatePhoto and by a setPhoto call with resetZoom.
     */
    protected Matrix userMatrix;

    public interface PhotoListener {
        void onPhotoChanged();

        void onPhotoTouchDown();

        void onPhotoTouchUp();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public MakeupSubView(Context context) {
        super(context);
        this.bitmap = null;
        this.userMatrix = new Matrix();
        this.listener = null;
        this.baseMatrix = new Matrix();
        this.viewWidth = -1;
        this.viewHeight = -1;
        this.matrixValues = new float[9];
        this.pendingLayoutAction = null;
        initView();
    }

    private void initView() {
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Copies all nine matrix entries into one shared scratch array and returns the requested one.
     */
    public float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    /**
     * Index 0 is the x scale entry, which is the whole scale only while the matrix has no rotation
     * or skew.
     */
    public float getMatrixScale(Matrix matrix) {
        return getMatrixValue(matrix, 0);
    }

    public float getScale() {
        return getMatrixScale(this.userMatrix);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = right - left;
        this.viewHeight = bottom - top;
        // The field is cleared before the run, so a replayed setPhoto that still finds no width
        // can queue itself again without being lost.
        if (this.pendingLayoutAction != null) {
            Runnable runnable = this.pendingLayoutAction;
            this.pendingLayoutAction = null;
            runnable.run();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        setPhotoBitmap(bitmap);
    }

    private void setPhotoBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setDither(true);
        }
        Bitmap oldBitmap = this.bitmap;
        this.bitmap = bitmap;
        // Passing the same bitmap again, or starting from null, recycles nothing.
        if (!(oldBitmap == null || oldBitmap == bitmap)) {
            oldBitmap.recycle();
        }
    }

    public void notifyPhotoChanged() {
        if (this.listener != null) {
            this.listener.onPhotoChanged();
        }
        invalidate();
    }

    /**
     * When resetZoom is true, the user's pan and zoom are dropped. A call made before layout is
     * deferred until onLayout.
     */
    public void setPhoto(final Bitmap bitmap, final boolean resetZoom) {
        // Width is 0 before layout, and fitBitmapToView would then produce a zero scale.
        if (getWidth() <= 0) {
            this.pendingLayoutAction = new Runnable() {
                public void run() {
                    MakeupSubView.this.setPhoto(bitmap, resetZoom);
                }
            };
            return;
        }
        if (bitmap != null) {
            // The fit is computed before the swap, and computeMaxScale runs after it because it
            // reads the new this.bitmap.
            fitBitmapToView(bitmap, this.baseMatrix);
            setPhotoBitmap(bitmap);
            this.fitScale = computeMaxScale();
        } else {
            this.baseMatrix.reset();
            // This passes through setPhotoBitmap, so the old bitmap is recycled here as well.
            setImageBitmap(null);
        }
        if (resetZoom) {
            this.userMatrix.reset();
        }
        // Both branches end here, so a call without resetZoom keeps the old pan and zoom on the
        // new base fit.
        setImageMatrix(getPhotoMatrix());
        notifyPhotoChanged();
    }

    public void centerPhoto(boolean horizontal, boolean vertical) {
        try {
            if (this.bitmap != null) {
                Log.e("Bitmap B", "" + this.bitmap);
                RectF rectF = new RectF(0.0f, 0.0f, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight());
                // Maps the bitmap's bounds through the full matrix to find where the photo sits on
                // screen.
                getPhotoMatrix().mapRect(rectF);
                float height = rectF.height();
                float width;
                float dy;
                if (vertical) {
                    float height2 = (float) getHeight();
                    // For each axis, an image smaller than the view is centred; otherwise an edge
                    // gap is closed. For example, an image 720 tall in a 1920 view with top 400
                    // gives dy = 600 - 400 = 200.
                    if (height < height2) {
                        dy = ((height2 - height) / 2.0f) - rectF.top;
                    } else if (rectF.top > 0.0f) {
                        dy = -rectF.top;
                    } else if (rectF.bottom < height2) {
                        dy = ((float) getHeight()) - rectF.bottom;
                    } else {
                        dy = 0.0f;
                    }
                    if (horizontal) {
                        float width2 = (float) getWidth();
                        if (rectF.width() < width2) {
                            width = ((width2 - rectF.width()) / 2.0f) - rectF.left;
                        } else if (rectF.left > 0.0f) {
                            width = -rectF.left;
                        } else if (rectF.right < width2) {
                            width = ((float) getWidth()) - rectF.right;
                        } else {
                            width = 0.0f;
                        }
                    } else {
                        width = 0.0f;
                    }
                    translatePhoto(width, dy);
                    setImageMatrix(getPhotoMatrix());
                }
                // When vertical is true, horizontal was already handled above, so this branch then
                // translates by zero.
                if (horizontal && !vertical) {
                    float width3 = (float) getWidth();
                    if (rectF.width() < width3) {
                        width = ((width3 - rectF.width()) / 2.0f) - rectF.left;
                    } else if (rectF.left > 0.0f) {
                        width = -rectF.left;
                    } else if (rectF.right < width3) {
                        width = ((float) getWidth()) - rectF.right;
                    } else {
                        width = 0.0f;
                    }
                } else {
                    width = 0.0f;
                }
                translatePhoto(width, 0.0f);
                setImageMatrix(getPhotoMatrix());
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, leaving the matrix as it was.
            Log.e("Error in m9173a", "" + e.getMessage());
        }
    }

    public void fitBitmapToView(Bitmap bitmap, Matrix matrix) {
        // The scale is the smaller of the width and height ratios, capped at 2. A 2160x1440 bitmap
        // in a 1080x1920 view gives min(0.5, 1.33) = 0.5 and is then centred with ty = (1920 -
        // 720) / 2 = 600.
        float scale = ((float) getWidth()) / ((float) bitmap.getWidth());
        scale = Math.min(scale, 2f);
        scale = Math.min(scale, Math.min(((float) getHeight()) / ((float) bitmap.getHeight()), 2f));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((((float) getWidth()) - ((float) bitmap.getWidth()) * scale) / 2.0f, (((float) getHeight()) - ((float) bitmap.getHeight()) * scale) / 2.0f);
    }

    public Matrix getPhotoMatrix() {
        Matrix matrix = new Matrix();
        matrix.set(this.baseMatrix);
        // postConcat applies userMatrix after the base fit, so pans are measured in screen pixels.
        matrix.postConcat(this.userMatrix);
        return matrix;
    }

    public float computeMaxScale() {
        // Uses the larger bitmap-to-view ratio times 4: a 2160x1440 bitmap in a 1080x1920 view
        // gives max(2, 0.75) * 4 = 8.
        float max = Math.max(((float) this.bitmap.getWidth()) / ((float) this.viewWidth), ((float) this.bitmap.getHeight()) / ((float) this.viewHeight));
        return max * 4f;
    }

    public void translatePhoto(float dx, float dy) {
        // Translations build up in userMatrix, so they survive a new setPhoto unless resetZoom is
        // passed.
        this.userMatrix.postTranslate(dx, dy);
        setImageMatrix(getPhotoMatrix());
    }
}
