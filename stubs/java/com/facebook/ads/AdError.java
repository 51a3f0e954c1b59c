/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which cannot be had here.
 * It never fills an ad: see README.md.
 */
package com.facebook.ads;

public class AdError {
    /** The answer to every request: no ad is served. */
    static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
