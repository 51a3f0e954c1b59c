/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which cannot be had here.
 * It never fills an ad: see README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The AdChoices icon of a native ad: an empty view. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
