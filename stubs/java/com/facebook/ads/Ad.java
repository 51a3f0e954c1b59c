/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which cannot be had here.
 * It never fills an ad: see README.md.
 */
package com.facebook.ads;

/** An ad of any kind; passed back to the listeners. */
public interface Ad {
    void loadAd();

    void destroy();
}
