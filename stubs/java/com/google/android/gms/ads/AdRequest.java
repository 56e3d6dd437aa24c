/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the SDK itself: ad
 * services are not rebuilt here. Only what the app calls; every load ends in "no fill".
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code every load here ends with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
