/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK itself: ad
 * services are not rebuilt here. Only what the app calls; every load ends in "no fill".
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
