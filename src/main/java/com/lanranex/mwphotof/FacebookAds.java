/*
 * Puts a 50-high Facebook Audience Network banner into the given layout. The layout is made
 * visible when an ad loads and invisible when loading fails, so an empty slot takes no visible
 * space only after an error.
 */
package com.lanranex.mwphotof;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookAds {
    public static void showBannerAds(final LinearLayout adViewLayout, Context context) {
        try {
            AdView adView = new AdView(context, Utilities.bannerIds , AdSize.BANNER_HEIGHT_50);
            // Clearing the layout first means a repeated call replaces the previous banner instead
            // of stacking a second one beside it.
            adViewLayout.removeAllViews();
            adViewLayout.addView(adView);

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    adViewLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adViewLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // The listener is attached before this call so that the load result reaches the
            // visibility callbacks.
            adView.loadAd();
        } catch (Exception e) {
            // Any exception while building or loading is printed and swallowed, so a banner
            // failure never stops the calling screen.
            e.printStackTrace();
        }
    }
}
