/*
 * A SeekBar drawn and touched vertically, with its maximum at the top. Size and measure swap width
 * and height for the base SeekBar, and onDraw rotates the canvas by -90 degrees. Touches set the
 * progress directly from the y position and report it to seekListener. A change listener is kept
 * here and called from setProgressInternal only when the value differs from the last one.
 */
package com.fenrario.group.BeautyPlus.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    public interface ProgressListener {
        void onProgressChanged(int progress);

        void onProgressReleased(int progress);
    }

    private int lastProgress;
    /**
     * Kept here instead of being handed to SeekBar, so only setProgressInternal calls it, always
     * with fromUser set to false.
     */
    private OnSeekBarChangeListener progressListener;
    public CustomSeekBarView.OnSeekListener seekListener;

    public VerticalSeekBar(Context context) {
        super(context);
        this.seekListener = null;
    }

    public VerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.seekListener = null;
    }

    public VerticalSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.seekListener = null;
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapping the sizes lets the base SeekBar lay out a horizontal track that onDraw then
        // rotates upright.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measures with the specs swapped, then swaps the result back so the view is tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    public void onDraw(Canvas canvas) {
        canvas.rotate(-90.0f);
        // After the rotation, shifting by the height brings the track back into view.
        canvas.translate((float) (-getHeight()), 0.0f);
        super.onDraw(canvas);
    }

    public void setNewProgress(int progress) {
        setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.progressListener = onSeekBarChangeListener;
    }

    public void setListener(CustomSeekBarView.OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // The top maps to max and the bottom to 0: with max 100 and height 400, y = 100
                // gives 100 - 25 = 75.
                int progress = getMax() - (int) (getMax() * motionEvent.getY() / getHeight());
                // A finger dragged past either end keeps the bar at that end.
                progress = Math.min(Math.max(progress, 0), getMax());
                setProgress(progress);
                // Re-applies the swapped size to the base SeekBar after each touch.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (this.seekListener != null) {
                    // UP reports a stop; DOWN and MOVE report a change.
                    if (motionEvent.getAction() != MotionEvent.ACTION_MOVE && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        this.seekListener.onSeekStop(progress);
                    } else {
                        this.seekListener.onSeekChange(progress);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void setProgressInternal(int progress, boolean fromUser) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        // Repeating the same value does not notify the listener; lastProgress starts at 0, so an
        // initial setProgress(0) is silent.
        if (progress != this.lastProgress) {
            this.lastProgress = progress;
            if (this.progressListener != null) {
                this.progressListener.onProgressChanged(this, progress, fromUser);
            }
        }
    }
}
