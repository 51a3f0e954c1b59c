/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which cannot be had here.
 * It never fills an ad: see README.md.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
