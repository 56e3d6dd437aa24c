/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK itself: ad
 * services are not rebuilt here. Only what the app calls; every load ends in "no fill".
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A native ad's icon slot, a plain empty view (layout fb_native_banner_ad names it).
 */
public class AdIconView extends View {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
