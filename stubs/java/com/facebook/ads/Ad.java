/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK itself: ad
 * services are not rebuilt here. Only what the app calls; every load ends in "no fill".
 */
package com.facebook.ads;

/**
 * An ad, as handed to the listener callbacks.
 */
public interface Ad {
    void loadAd();
}
