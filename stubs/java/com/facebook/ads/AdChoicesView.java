/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK itself: ad
 * services are not rebuilt here. Only what the app calls; every load ends in "no fill".
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The AdChoices mark of a native ad, a plain empty view.
 */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeBannerAd nativeAd, boolean expandable) {
        super(context);
    }
}
