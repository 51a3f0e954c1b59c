/*
 * Holds one editable image layer (a bitmap, optional stacked frames, a rectangle and a rotation),
 * handles its touch editing and draws it. onTouchDown sorts a touch into a state bitmask: move,
 * edge handles or rotate handle. onTouchMove then records offsets or a pending rotation relative
 * to the touch-down point without touching bounds. getTransformedRect previews bounds with those
 * offsets applied, and draw and the size getters use that preview. commitTransform folds the
 * offsets into bounds and rotation and returns to the idle state, so a gesture runs onTouchDown,
 * any number of onTouchMove calls, then commitTransform. getTransformedRect and computeDestRect
 * return shared RectF instances that their next call overwrites.
 */
package com.fenrario.group.BeautyPlus.Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;

public class ItemView {
    /**
     * Extra hit slop in pixels that onTouchDown adds around handles and edges; it is static, so it
     * is shared by every instance.
     */
    public static float touchTolerance = 15;
    /**
     * Radius of the drawn handle rings and part of the handle hit area; static, and initPaints
     * overwrites it on every construction, so all items share the last value set.
     */
    public static float handleRadius = 12;
    private boolean scalable;
    private boolean mirrored;
    private boolean keepAspect;
    /**
     * Non-zero lets the free-form (not keepAspect) hit test in onTouchDown mark the left or right
     * edge; verticalResizable does the same for top and bottom.
     */
    private int horizontalResizable = 1;
    private int verticalResizable = 1;
    /**
     * When true, computeDestRect stretches the bitmap over the whole transformed rect; this field
     * is separate from the fitBounds parameter of setBitmap.
     */
    private boolean fitBounds = true;

    public String label = "";
    public Bitmap bitmap = null;
    public float rotation = 0.0f;
    /**
     * Degrees swept during the current rotate drag; drawing adds it to rotation, and
     * commitTransform folds it in.
     */
    public float pendingRotation = 0.0f;
    public int alpha = 125;
    /**
     * Drag offsets measured from startPoint; they only shift the preview rect until
     * commitTransform applies them to bounds.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    private PointF startPoint;
    /**
     * Bitmaps drawn over the main bitmap into the same rectangle; frameAlphas supplies the alpha
     * for each index, so it needs at least as many entries.
     */
    public Bitmap[] bitmapFrames = null;
    public int[] frameAlphas = null;
    /**
     * Committed rectangle in canvas coordinates; destRect and resultRect are scratch rectangles
     * reused on every call.
     */
    private RectF bounds;
    private RectF destRect;
    private RectF resultRect;
    private Rect srcRect;
    /**
     * Clamp for onTouchMove: a move or edge drag that would push an edge past this rectangle is
     * rejected.
     */
    private RectF limitRect;
    public Paint bitmapPaint;
    private Paint borderPaint;
    private Paint textPaint;
    private Paint handleStrokePaint;
    private Paint handleFillPaint;
    private PointF currentPoint;

    private boolean selected = false;
    /**
     * State bits: DEF is the idle value and stays set alongside edge bits, MOVE drags the whole
     * item, H, W, N and L mark the left, right, top and bottom edges, and R marks the rotate
     * handle and is stored alone.
     */
    private final static int DEF = 1;
    private final static int MOVE = 2;
    private final static int W = 16;
    private final static int H = 8;
    private final static int N = 32;
    private final static int L = 64;
    private final static int R = 4;
    /**
     * A value of -1 counts as locked in isLocked, which makes draw, onTouchMove and
     * commitTransform return early.
     */
    private int state = 1;
    private boolean showEdgeMarkers;
    private boolean showCloseButton;
    private boolean showRotateButton;

    public ItemView() {
        super();
        keepAspect = true;
        bounds = new RectF();
        limitRect = new RectF();
        srcRect = new Rect();
        resultRect = new RectF();
        destRect = new RectF();
        startPoint = new PointF();
        currentPoint = new PointF();

        // initPaints replaces the limitRect created just above.
        initPaints();
        state = DEF;
    }

    public void initPaints() {
        handleRadius = UtilApp.dp2Px(6f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);

        // Dashes of 10 px drawn followed by 5 px gaps.
        DashPathEffect dashPE = new DashPathEffect(new float[]{10, 5}, 0);
        borderPaint.setPathEffect(dashPE);

        handleFillPaint = new Paint();
        handleFillPaint.setStyle(Paint.Style.FILL);
        handleFillPaint.setAntiAlias(true);
        handleFillPaint.setColor(Color.WHITE);

        handleStrokePaint = new Paint();
        handleStrokePaint.setStrokeWidth(2);
        handleStrokePaint.setStyle(Paint.Style.STROKE);
        handleStrokePaint.setAntiAlias(true);
        handleStrokePaint.setColor(Color.WHITE);

        // Bitmap filtering keeps images smooth when drawn scaled into a rectangle of a different
        // size.
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setAlpha(alpha);

        // Right and bottom at 5000 cap how far onTouchMove lets an item be moved or stretched.
        limitRect = new RectF(-1.1678679E9f, -1.1678679E9f, 5000, 5000);
    }

    public void draw(Canvas canvas) {
        // Locked items and items whose close handle was hit draw nothing, not even the bitmap.
        if (isLocked()) {
            return;
        }

        if (isCloseHit()) {
            return;
        }

        try {
            // Border is gray in keepAspect mode; otherwise blue while a drag or rotation is in
            // progress and white when idle.
            if (keepAspect) {
                borderPaint.setColor(Color.GRAY);
            } else {
                if (isTransformed() || isRotateHit()) {
                    borderPaint.setColor(Color.parseColor("#1FA9EE"));
                } else {
                    borderPaint.setColor(Color.WHITE);
                }
            }

            // Uses the preview rect so the frame and image follow the finger before the transform
            // is committed.
            RectF rect = getTransformedRect();


            float w = rect.width();
            float h = rect.height();
            float x = rect.left + w / 2f;
            float y = rect.top + h / 2f;

            // While rotating, the frame, handles and close button are hidden; only the rotate
            // button and guide lines remain.
            if (!isRotateHit() && selected) {
                Path p = new Path();
                p.addRect(rect, Path.Direction.CW);
                canvas.drawPath(p, borderPaint);

                // Handles sit at the four edge midpoints, the same points onTouchDown tests in
                // keepAspect mode.
                if (keepAspect && scalable) {
                    canvas.drawCircle(rect.left, rect.top + h / 2f, 3f, handleFillPaint);
                    canvas.drawCircle(rect.right, rect.top + h / 2f, 3f, handleFillPaint);
                    canvas.drawCircle(rect.left + w / 2f, rect.top, 3f, handleFillPaint);
                    canvas.drawCircle(rect.left + w / 2f, rect.bottom, 3f, handleFillPaint);

                    canvas.drawCircle(rect.left, rect.top + h / 2f, handleRadius, handleStrokePaint);
                    canvas.drawCircle(rect.right, rect.top + h / 2f, handleRadius, handleStrokePaint);
                    canvas.drawCircle(rect.left + w / 2f, rect.top, handleRadius, handleStrokePaint);
                    canvas.drawCircle(rect.left + w / 2f, rect.bottom, handleRadius, handleStrokePaint);
                } else if (showEdgeMarkers) {
                    canvas.drawCircle(rect.left, rect.top + h / 2f, 7f, handleFillPaint);
                    canvas.drawCircle(rect.right, rect.top + h / 2f, 7f, handleFillPaint);
                    canvas.drawCircle(rect.left + w / 2f, rect.top, 7f, handleFillPaint);
                    canvas.drawCircle(rect.left + w / 2f, rect.bottom, 7f, handleFillPaint);
                }

                if (showCloseButton) {
                    canvas.drawCircle(rect.left, rect.top, 16, handleFillPaint);
                    textPaint.setColor(Color.RED);
                    textPaint.setTextSize(20f);
                    canvas.drawText("X", rect.left - 7, rect.top + 7, textPaint);
                }
            }

            // The rotate button sits at the bottom-right corner, the point onTouchDown tests for
            // R.
            if (showRotateButton && selected) {
                canvas.drawCircle(rect.right, rect.bottom, 16, handleFillPaint);
                textPaint.setColor(Color.BLUE);
                textPaint.setTextSize(20f);
                canvas.drawText("R", rect.right - 7, rect.bottom + 7, textPaint);
            }

            if (bitmap != null) {
                // The canvas is rotated about the transformed rect's center, then the whole bitmap
                // is scaled into dstRect.
                RectF dstRect = computeDestRect();
                canvas.save();
                canvas.rotate(rotation + pendingRotation, rect.left + w / 2f, rect.top + h / 2f);
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Alpha is set again because the frame loop leaves the paint holding the last
                // frame's alpha.
                bitmapPaint.setAlpha(alpha);
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
                canvas.restore();
            }

            if (bitmapFrames != null) {
                RectF dstRect = computeDestRect();
                canvas.save();
                canvas.rotate(rotation + pendingRotation, rect.left + w / 2f, rect.top + h / 2f);
                // Frames share the rotation and rectangle, each with its own alpha; null entries
                // are skipped but still consume their index in frameAlphas.
                for (int i = 0; i < bitmapFrames.length; i++) {
                    if (bitmapFrames[i] != null) {
                        srcRect.set(0, 0, bitmapFrames[i].getWidth(), bitmapFrames[i].getHeight());
                        bitmapPaint.setAlpha(frameAlphas[i]);
                        canvas.drawBitmap(bitmapFrames[i], srcRect, dstRect, bitmapPaint);
                    }
                }
                canvas.restore();
            }

            // Guide lines run from the center to the unrotated bottom-right corner and from the
            // center to the finger, with a ring at the finger, showing the angle being applied.
            if (showRotateButton && isRotateHit()) {
                canvas.drawLine(x, y, rect.right, rect.bottom, borderPaint);
                canvas.drawLine(x, y, currentPoint.x, currentPoint.y, borderPaint);
                canvas.drawCircle(currentPoint.x, currentPoint.y, 25, borderPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes over the other item's bitmap reference, frame arrays and color filter object, so both
     * items then share them; this item's previous bitmap is recycled first, and setBounds at the
     * end also clears any drag state.
     */
    public void assignFrom(ItemView other) {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = other.bitmap;
        label = other.label;
        rotation = other.rotation;
        alpha = other.alpha;
        bitmapPaint.setAlpha(alpha);
        bitmapPaint.setColorFilter(other.bitmapPaint.getColorFilter());
        bitmapFrames = other.bitmapFrames;
        frameAlphas = other.frameAlphas;
        setBounds(other.getBoundsLeft(),
                other.getBoundsTop(),
                other.getBoundsRight(),
                other.getBoundsBottom());
    }

    /**
     * Like assignFrom, but the main bitmap is duplicated as a mutable copy so each item owns its
     * own; frame arrays and the color filter are still shared.
     */
    public void copyFrom(ItemView other) {
        if (other.bitmap != null) {
            bitmap = other.bitmap.copy(other.bitmap.getConfig(), true);
        } else {
            bitmap = null;
        }
        label = other.label;
        rotation = other.rotation;
        alpha = other.alpha;
        bitmapPaint.setAlpha(alpha);
        bitmapPaint.setColorFilter(other.bitmapPaint.getColorFilter());
        bitmapFrames = other.bitmapFrames;
        frameAlphas = other.frameAlphas;
        setBounds(other.getBoundsLeft(),
                other.getBoundsTop(),
                other.getBoundsRight(),
                other.getBoundsBottom());
    }

    /**
     * Draws only the image content, without frame or handles, with its rectangle mapped through m;
     * rotation keeps the same degrees and turns about the mapped center.
     */
    public void drawWithMatrix(Canvas canvas, Matrix m) {
        if (bitmap == null && bitmapFrames == null) {
            return;
        }

        try {
            RectF bmpRect = computeDestRect();
            // mapRect writes into the shared destRect, which computeDestRect rebuilds on every
            // call; if m rotates or skews, the result is the axis-aligned box around the mapped
            // rect.
            m.mapRect(bmpRect);

            float cx = bmpRect.left + bmpRect.width() / 2f;
            float cy = bmpRect.top + bmpRect.height() / 2f;

            if (bitmap != null) {
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.save();
                canvas.rotate(rotation + pendingRotation, cx, cy);
                bitmapPaint.setAlpha(alpha);
                canvas.drawBitmap(bitmap, src, bmpRect, bitmapPaint);
                canvas.restore();
            }

            if (bitmapFrames != null) {
                canvas.save();
                canvas.rotate(rotation + pendingRotation, cx, cy);
                for (int i = 0; i < bitmapFrames.length; i++) {
                    if (bitmapFrames[i] != null) {
                        Rect frameSrc = new Rect(0, 0, bitmapFrames[i].getWidth(), bitmapFrames[i].getHeight());
                        bitmapPaint.setAlpha(frameAlphas[i]);
                        canvas.drawBitmap(bitmapFrames[i], frameSrc, bmpRect, bitmapPaint);
                    }
                }
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the committed rect and discards any in-progress drag offsets; pendingRotation is
     * left as it is.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
        state = DEF;
        offsetX = 0;
        offsetY = 0;
    }

    public void setButtonFlags(boolean close, boolean edge, boolean rotate) {
        showEdgeMarkers = edge;
        showCloseButton = close;
        showRotateButton = rotate;
    }

    /**
     * scalable enables edge handles at all, keepAspect switches to the midpoint-handle layout, and
     * mirrored makes edge drags scale about the center (see getTransformedRect).
     */
    public void setEditFlags(boolean scalable, boolean mirrored, boolean keepAspect) {
        this.scalable = scalable;
        this.mirrored = mirrored;
        this.keepAspect = keepAspect;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        bitmapPaint.setAlpha(this.alpha);
    }

    /**
     * LightingColorFilter sets each RGB channel to channel * mul / 255 + add and leaves alpha
     * alone. pre=true tints by multiplying; pre=false multiplies by zero and adds mul, so every
     * pixel takes the color mul while keeping its alpha.
     */
    public void setLightingColor(int mul, boolean pre) {
        if (pre) {
            bitmapPaint.setColorFilter(new LightingColorFilter(mul, 0x00000000));
        } else {
            bitmapPaint.setColorFilter(new LightingColorFilter(0x00000000, mul));
        }
    }

    public void setBitmapFrames(Bitmap[] frames, int[] alphas) {
        bitmapFrames = frames;
        frameAlphas = alphas;
    }

    /**
     * The old bitmap is recycled before the new one is stored, so nothing else may still be
     * drawing it.
     */
    public void setBitmap(Bitmap bitmap, boolean fitBounds) {
        try {
            if (this.bitmap != null) {
                this.bitmap.recycle();
            }
            this.bitmap = bitmap;
            if (fitBounds && this.bitmap != null) {
                // Example: a rect 200 wide centered at y=50 and a 400x300 bitmap give a height of
                // 300*200/400 = 150, so top becomes -25 and bottom 125.
                float width = this.bitmap.getWidth();
                float height = this.bitmap.getHeight();
                RectF rect = getTransformedRect();
                float x = rect.left + rect.width() / 2f;
                float y = rect.top + rect.height() / 2f;
                // keep the current width and derive the height from the bitmap's aspect ratio
                bounds.set(x - rect.width() / 2f, y - height * rect.width() / width / 2f,
                        rect.width() / 2f + x, height * rect.width() / width / 2f + y);
            }
            // With state back at DEF, getTransformedRect ignores any leftover offsets.
            state = DEF;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike reset, frees the bitmap's pixels before dropping the reference.
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        reset();
    }

    /**
     * Drops the bitmap reference without recycling it and clears the color filter; bounds,
     * rotation, alpha and frames are kept.
     */
    public void reset() {
        try {
            state = DEF;
            offsetX = 0;
            offsetY = 0;
            bitmap = null;
            bitmapPaint.setColorFilter(null);
            selected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves bounds from oldM's coordinate space to newM's: the inverse of oldM takes it back to
     * base coordinates, then newM maps it forward. If oldM can't be inverted, invM stays identity
     * and only newM is applied; each mapRect yields an axis-aligned box.
     */
    public void applyMatrix(Matrix oldM, Matrix newM) {
        try {
            Matrix invM = new Matrix();
            oldM.invert(invM);
            invM.mapRect(bounds);
            newM.mapRect(bounds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getBoundsLeft() {
        return bounds.left;
    }

    public float getBoundsTop() {
        return bounds.top;
    }

    public float getBoundsRight() {
        return bounds.right;
    }

    public float getBoundsBottom() {
        return bounds.bottom;
    }

    public float mytop() {
        return bounds.top;
    }

    /**
     * Both size getters include uncommitted drag offsets.
     */
    public float getDisplayWidth() {
        RectF rect = getTransformedRect();
        return rect.width();
    }

    public float getDisplayHeight() {
        RectF rect = getTransformedRect();
        return rect.height();
    }

    /**
     * Resizes bounds vertically about its center. Example: height 300 trimmed to 200 gives diff
     * 100, so top moves down 50 and bottom up 50.
     */
    public void trimHeight(float height) {
        float diff = bounds.height() - height;
        bounds.top += diff / 2;
        bounds.bottom -= diff / 2;
    }

    /**
     * When fitBounds is false, the bitmap keeps its aspect ratio and is centered in the rect,
     * scaled to match the rect's shorter side; this path needs a non-null bitmap.
     */
    private RectF computeDestRect() {
        try {
            RectF dstRect = getTransformedRect();
            if (fitBounds) {
                destRect.set(dstRect.left, dstRect.top,
                        dstRect.right, dstRect.bottom);
            } else {
                float x = dstRect.width() / 2f + dstRect.left;
                float y = dstRect.height() / 2f + dstRect.top;
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();
                // Example: a 300x200 rect and a 100x50 bitmap take the else path, so height is 200
                // and width is 200*100/50 = 400, centered on the rect's center.
                if (dstRect.width() < dstRect.height()) {
                    width = dstRect.width();
                    height = width * height / bitmap.getWidth();
                } else {
                    height = dstRect.height();
                    width = height * width / bitmap.getHeight();
                }
                destRect.set(x - width / 2f, y - height / 2f,
                        width / 2f + x, height / 2f + y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the shared destRect; if an exception occurred, it still holds the previous
        // values.
        return destRect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Applies the same arithmetic as commitTransform, but to a copy, so the two must be changed
     * together; the returned object is the shared resultRect.
     */
    public RectF getTransformedRect() {
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;
        // MOVE shifts all four edges; otherwise edge bits act only when scalable, and DEF with no
        // bits leaves the rect unchanged.
        if ((state & MOVE) != 0) {
            left += offsetX;
            right += offsetX;
            top += offsetY;
            bottom += offsetY;
        } else {
            if (scalable) {
                // dw and dh are the perpendicular changes that keep the aspect ratio for a
                // vertical or horizontal drag.
                float dw = offsetY * bounds.width() / bounds.height();
                float dh = offsetX * bounds.height() / bounds.width();
                if ((state & H) != 0) {
                    left += offsetX;
                }
                if ((state & W) != 0) {
                    right += offsetX;
                }
                if ((state & N) != 0) {
                    top += offsetY;
                }
                if ((state & L) != 0) {
                    bottom += offsetY;
                }
                // Mirroring moves the opposite edge by the opposite amount and adjusts the
                // perpendicular sides by dh or dw, so the rect scales about its center. Example:
                // bounds 0,0,200,100 with H and offsetX 20 give left 20, right 180, dh 10, top 10
                // and bottom 90, i.e. 160x80.
                if (mirrored) {
                    if ((state & H) != 0) {
                        top += dh;
                        bottom -= dh;
                        right -= offsetX;
                    }
                    if ((state & W) != 0) {
                        top -= dh;
                        bottom += dh;
                        left -= offsetX;
                    }
                    if ((state & N) != 0) {
                        left += dw;
                        right -= dw;
                        bottom -= offsetY;
                    }
                    if ((state & L) != 0) {
                        left -= dw;
                        right += dw;
                        top -= offsetY;
                    }
                }
            }
        }
        resultRect.set(left, top, right, bottom);
        return resultRect;
    }

    /**
     * True when the last touch hit something: MOVE, R, or DEF combined with edge bits.
     */
    public boolean isTransformed() {
        return state != DEF && state != -1;
    }

    /**
     * Needs both the left and top edge bits, which in free-form mode means a touch near the
     * top-left corner.
     */
    public boolean isCloseHit() {
        return showCloseButton && (state & H) != 0 && (state & N) != 0;
    }

    /**
     * Only a state of exactly R counts.
     */
    public boolean isRotateHit() {
        return showRotateButton && state == R;
    }

    public boolean isLocked() {
        return state == -1;
    }

    public boolean isEmpty() {
        return bitmap == null;
    }

    /**
     * Checks only that both horizontal edges lie right of zero; vertical position is ignored.
     */
    public boolean isPositioned() {
        return bounds.left > 0f && bounds.right > 0f;
    }

    public void commitTransform() {
        if (isLocked()) {
            return;
        }
        if ((state & MOVE) != 0) {
            bounds.left += offsetX;
            bounds.right += offsetX;
            bounds.top += offsetY;
            bounds.bottom += offsetY;
        } else {
            if (scalable) {
                float dw = offsetY * bounds.width() / bounds.height();
                float dh = offsetX * bounds.height() / bounds.width();
                if ((state & H) != 0) {
                    bounds.left += offsetX;
                }
                if ((state & W) != 0) {
                    bounds.right += offsetX;
                }
                if ((state & N) != 0) {
                    bounds.top += offsetY;
                }
                if ((state & L) != 0) {
                    bounds.bottom += offsetY;
                }
                if (mirrored) {
                    if ((state & H) != 0) {
                        bounds.top += dh;
                        bounds.bottom -= dh;
                        bounds.right -= offsetX;
                    }
                    if ((state & W) != 0) {
                        bounds.top -= dh;
                        bounds.bottom += dh;
                        bounds.left -= offsetX;
                    }
                    if ((state & N) != 0) {
                        bounds.left += dw;
                        bounds.right -= dw;
                        bounds.bottom -= offsetY;
                    }
                    if ((state & L) != 0) {
                        bounds.left -= dw;
                        bounds.right += dw;
                        bounds.top -= offsetY;
                    }
                }
            }
        }

        // Folds the angle swept during a rotate drag into the stored rotation.
        rotation += pendingRotation;

        // Clearing offsets and pending rotation makes the next preview start from the committed
        // values.
        state = DEF;
        offsetX = 0;
        offsetY = 0;
        pendingRotation = 0f;
    }

    /**
     * All hit tests use the committed bounds; offsets were just zeroed, so these match the
     * preview.
     */
    public void onTouchDown(float x, float y) {
        // Edge bits are ORed onto DEF, so any edge hit makes state differ from DEF; a touch that
        // hits nothing stays exactly DEF.
        state = DEF;
        offsetX = offsetY = 0;
        startPoint.x = x;
        startPoint.y = y;
        // When not scalable, only moving is possible.
        if (scalable) {
            // A touch near two midpoint handles gets both bits, since the handle distance is
            // compared against handleRadius plus touchTolerance.
            if (keepAspect) {
                if (UtilApp.spacing(x,
                        y,
                        bounds.left,
                        (bounds.top + bounds.bottom) / 2f) < handleRadius + touchTolerance) {
                    state |= H;
                }
                if (UtilApp.spacing(x,
                        y,
                        (bounds.left + bounds.right) / 2f,
                        bounds.top) < handleRadius + touchTolerance) {
                    state |= N;
                }
                if (UtilApp.spacing(x,
                        y,
                        bounds.right,
                        (bounds.top + bounds.bottom) / 2f) < handleRadius + touchTolerance) {
                    state |= W;
                }
                if (UtilApp.spacing(x,
                        y,
                        (bounds.left + bounds.right) / 2f,
                        bounds.bottom) < handleRadius + touchTolerance) {
                    state |= L;
                }

                // The bottom-right rotate handle wins and replaces any edge bits, leaving state
                // exactly R as isRotateHit requires.
                if (showRotateButton) {
                    if (UtilApp.spacing(x,
                            y,
                            bounds.right,
                            bounds.bottom) < handleRadius + touchTolerance) {
                        state = R;
                    }
                }
            } else {
                if (y < bounds.top - touchTolerance || y > bounds.bottom + touchTolerance) {
                    // touches outside the bounds are not handled
                }
                if (x < bounds.left - touchTolerance || x > bounds.right + touchTolerance) {
                    // touches outside the bounds are not handled
                }
                // Edges match on distance to the edge's line alone, not its span. Example: with
                // left at 100 and tolerance 15, any x strictly between 85 and 115 sets H.
                if (Math.abs(bounds.left - x) < touchTolerance) {
                    if (horizontalResizable != 0) {
                        state = state | H;
                    }
                }
                if (Math.abs(bounds.right - x) < touchTolerance) {
                    if (horizontalResizable != 0) {
                        state = state | W;
                    }
                }
                if (Math.abs(bounds.top - y) < touchTolerance) {
                    if (verticalResizable != 0) {
                        state = state | N;
                    }
                }
                if (Math.abs(bounds.bottom - y) < touchTolerance) {
                    if (verticalResizable != 0) {
                        state = state | L;
                    }
                }
                // Hitting the right and bottom edges together, i.e. the bottom-right corner,
                // becomes a rotation when the rotate button is shown.
                if (showRotateButton && (state & W) != 0 && (state & L) != 0) {
                    state = R;
                }
            }
        }

        // A touch inside the rect that hit no handle starts a move.
        if (state == DEF) {
            if (bounds.contains(x, y)) {
                state = MOVE;
            }
        }
        // Selection follows whether the touch hit anything, so a touch outside deselects.
        selected = state != DEF;
    }

    /**
     * Both angles point from the touch point toward the center, so their difference is the angle
     * swept between startPoint and currentPoint. Crossing the ±180 boundary jumps the result by
     * 360, which is the same rotation for canvas.rotate; for example 170 to -170 gives -340, equal
     * to +20.
     */
    public void updateRotation() {
        try {
            RectF rect = getTransformedRect();
            PointF center = new PointF(rect.left + rect.width() / 2f,
                    rect.top + rect.height() / 2f);
            float angle0 = angleBetween(center, currentPoint);
            float angle1 = angleBetween(center, startPoint);
            pendingRotation = angle0 - angle1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offsets are always measured from the touch-down point, not added step by step.
     */
    public void onTouchMove(float x, float y) {
        if (isLocked() || isCloseHit()) {
            return;
        }

        currentPoint.x = x;
        currentPoint.y = y;

        // A rotate drag changes only pendingRotation.
        if (isRotateHit()) {
            updateRotation();
            return;
        }

        float dx = x - startPoint.x;
        float dy = y - startPoint.y;

        // Each axis is clamped on its own; a step that would leave limitRect keeps the previous
        // offset on that axis, so the item stops at its last accepted position.
        if (state == MOVE) {
            if (bounds.left + dx < limitRect.left || bounds.right + dx >= limitRect.right) {
            } else {
                offsetX = dx;
            }
            if (bounds.top + dy < limitRect.top || bounds.bottom + dy >= limitRect.bottom) {
            } else {
                offsetY = dy;
            }
        }

        // Edge drags keep width above 50, keep height above 30 and stay inside limitRect. Example:
        // width 100 with the left handle dragged dx=60 gives 40, not above 50, so offsetX keeps
        // its last value.
        if ((state & H) != 0
                && bounds.right - bounds.left - dx > 50
                && bounds.left + dx >= limitRect.left
        ) {
            offsetX = dx;
        }

        if ((state & W) != 0
                && bounds.right - bounds.left + dx > 50
                && bounds.right + dx <= limitRect.right
        ) {
            offsetX = dx;
        }

        if ((state & N) != 0
                && bounds.bottom - bounds.top - dy > 30
                && bounds.top + dy >= limitRect.top
        ) {
            offsetY = dy;
        }

        if ((state & L) != 0
                && bounds.bottom - bounds.top + dy > 30
                && bounds.bottom + dy <= limitRect.bottom
        ) {
            offsetY = dy;
        }
    }

    /**
     * atan2 of center minus point, converted to degrees in the range -180 to 180.
     */
    private float angleBetween(PointF center, PointF current) {
        return (float) Math.toDegrees(Math.atan2(center.y - current.y, center.x - current.x));
    }
}
