/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which cannot be had here.
 * It never fills an ad: see README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view, no taller than its content (none), whose request always fails. */
public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    @Override
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    @Override
    public void destroy() {
    }
}
