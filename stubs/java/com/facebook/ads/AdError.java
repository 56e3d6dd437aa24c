/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK itself: ad
 * services are not rebuilt here. Only what the app calls; every load ends in "no fill".
 */
package com.facebook.ads;

public class AdError {
    /** The error every load here ends with. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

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
