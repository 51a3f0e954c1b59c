/*
 * Animates sparkles at random points inside a rectangle. Each sparkle grows to a random maximum
 * size, shrinks back to zero and is then finished. The constructor stores the static context that
 * dp2Px needs. setFrames should come before initSparkles, because reset picks each sparkle's frame
 * from the frames array. drawSparkles advances the animation at most once per frameInterval
 * milliseconds and draws every sparkle that is not finished. allFinished tells the caller when to
 * stop.
 */
package com.fenrario.group.BeautyPlus.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Random;

public class TwinkleAnim {
    /**
     * Static, so the latest constructed instance decides the density that every dp2Px call uses.
     */
    private static Context appContext = null;
    public Rect bounds;
    private int count;
    public Bitmap[] frames;
    private long lastFrameTime;
    private long lastUpdateTime;
    public Random random;
    private Sparkle[] sparkles;
    /**
     * 33 ms gives roughly 30 updates per second, whatever the draw rate.
     */
    private int frameInterval = 33;

    class Sparkle {
        public boolean finished;
        public int frameIndex;
        public int cycles;
        public int maxCycles;
        public int maxRadius;
        public int radius;
        public int radiusStep;
        public int x;
        public int y;
        final TwinkleAnim owner;
        public Sparkle(TwinkleAnim twinkleAnim) {
            this.owner = twinkleAnim;
        }

        public void reset() {
            // At 480 dpi this is 60 px. maxRadius then falls in 60 to 179, the starting radius in
            // 0 to 29, and the step in 3 to 17.
            int dp2Px = TwinkleAnim.dp2Px(20.0f);
            this.x = this.owner.bounds.left + this.owner.random.nextInt(this.owner.bounds.width());
            this.y = this.owner.bounds.top + this.owner.random.nextInt(this.owner.bounds.height());
            this.finished = false;
            // Picks an index from 0 to length minus 1 into the frames array.
            this.frameIndex = this.owner.random.nextInt(this.owner.frames != null ? this.owner.frames.length : -1);
            this.cycles = 0;
            // nextInt(1) always returns 0, so maxCycles is 1 and a sparkle finishes after its
            // first shrink back to zero.
            this.maxCycles = this.owner.random.nextInt(1) + 1;
            this.maxRadius = this.owner.random.nextInt(dp2Px * 2) + dp2Px;
            this.radius = this.owner.random.nextInt(dp2Px / 2);
            this.radiusStep = this.owner.random.nextInt(dp2Px / 4) + TwinkleAnim.dp2Px(1.0f);
        }
    }

    public TwinkleAnim(Context context) {
        this.count = 15;
        this.frames = null;
        appContext = context;
        this.random = new Random(System.currentTimeMillis());
        this.lastUpdateTime = System.currentTimeMillis();
        this.frameInterval = 33;
        this.lastFrameTime = 0;
    }

    public void initSparkles(int count, RectF rectF) {
        this.count = count;
        this.sparkles = new Sparkle[this.count];
        // The float rectangle is rounded to whole pixels; its width and height must be positive
        // for nextInt in reset.
        this.bounds = new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
        for (int i = 0; i < this.count; i++) {
            this.sparkles[i] = new Sparkle(this);
            this.sparkles[i].reset();
        }
    }

    public void setFrames(Bitmap[] bitmapArr) {
        this.frames = bitmapArr;
    }

    public boolean allFinished() {
        // Returns true when every sparkle has finished, including when count is 0.
        boolean allDone = false;
        int i = 0;
        int finishedCount = 0;
        while (i < this.count) {
            if (this.sparkles[i].finished) {
                finishedCount++;
            }
            i++;
        }
        if (finishedCount == this.count) {
            allDone = true;
        }
        return allDone;
    }

    public void drawSparkles(Canvas canvas) {
        long currentTimeMillis = System.currentTimeMillis();
        // Drawing may happen more often than updates; frames in between repeat the same state.
        if (currentTimeMillis > this.lastFrameTime + this.frameInterval) {
            this.lastFrameTime = currentTimeMillis;
            updateSparkles();
        }
        for (int i = 0; i < this.count; i++) {
            Sparkle sparkle = this.sparkles[i];
            if (!sparkle.finished) {
                int radius = sparkle.radius;
                int x = sparkle.x;
                int y = sparkle.y;
                // A negative index draws a plain circle instead of a bitmap frame.
                if (sparkle.frameIndex >= 0) {
                    Bitmap bitmap = this.frames[sparkle.frameIndex];
                    // The frame is stretched into a square of side radius centred on the sparkle.
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(x - (radius / 2), y - (radius / 2), x + (radius / 2), y + (radius / 2)), null);
                } else {
                    canvas.drawCircle(x, y, radius / 2, null);
                }
            }
        }
    }

    public void updateSparkles() {
    	lastUpdateTime = System.currentTimeMillis();
    	for(int i=0;i<count;i++)
    	{
    		if(sparkles[i].finished==false)
    		{
    			sparkles[i].radius+=sparkles[i].radiusStep;
    			// The shrink check comes first: reaching zero either ends the sparkle or turns it
    			// back to growing.
    			if(sparkles[i].radius<=0)
    			{
    				sparkles[i].cycles++;
    				if(sparkles[i].cycles>= sparkles[i].maxCycles)
    					sparkles[i].finished = true;
    				else
    					sparkles[i].radiusStep*=-1;
    			}
    			// Reaching maxRadius reverses the step, so the radius may overshoot by up to one
    			// step before it turns.
    			if(sparkles[i].radius>=sparkles[i].maxRadius)
    				sparkles[i].radiusStep*=-1;
    		}
    	}
    }

    public static int dp2Px(float dp) {
        // Converts dp to pixels as densityDpi / 160 * dp, truncated: 1 dp at 240 dpi gives 1 px.
        return (int) (appContext.getResources().getDisplayMetrics().densityDpi / 160.0f * dp);
    }
}
