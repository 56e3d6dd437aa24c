/*
 * Holds app-wide static state and helpers: fonts and screen size set at launch, ad ids and links,
 * cached user details, and a save folder path. Two private SharedPreferences files back it.
 * UserPref holds user details and a video flag. AUTHENTICATION_PREF holds ad ids and the terms
 * link; saveAdsId writes them, and the static getters read them back when the launch screen cannot
 * use the server. The ad helpers read the static id fields at call time, so they use whatever the
 * launch screen last set.
 */
package com.lanranex.mwphotof;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanranex.mwphotof.ads.AdsItem;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class Utilities {
    public static Typeface font;
    public static Typeface fontJosefin;
    public static Typeface fontCalibri;

    /**
     * Placeholder size until the launch screen stores the real display metrics; any code that runs
     * earlier divides these defaults.
     */
    public static int screenWidth = 720;
    public static int screenHeight = 1280;
    /**
     * Computed once when the class loads, from the external storage root plus a fixed folder name.
     * The trailing slash lets callers append file names directly.
     */
    public static String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/most_wanted_photo_frame/";
    public static String folderName = "%most_wanted_photo_frame%";

    public static String shareMessage = "Most Wanted Photo Frame, You Can Download from here,\n\n";

    /**
     * Set from the server reply or from preferences. These stay null until one of them supplies a
     * value, while app_id starts as "" instead.
     */
    public static String fullScreenIds;
    public static String bannerIds;
    public static String nativeAds;
    public static String videoAds;
    public static String app_id = "";
    public static String terms;

    public static String ads_image = "";
    public static String ads_link;


    /**
     * Replaced by the Gson-parsed server reply on a successful launch; until then it is an empty
     * AdsItem.
     */
    public static AdsItem adsItem = new AdsItem();

    /**
     * Preferences file for the ad ids and the terms link, kept apart from the UserPref file.
     */
    private static String AUTHENTICATION_PREF = "AuthPref";

    //USER DETAIL KEY
    public static String UserPref = "userPref";
    /**
     * Keys in the UserPref file. Each static value next to its key holds the copy last loaded by
     * getUserDetail, or "" when nothing was saved.
     */
    public static String userIdKey = "userIdKey";
    public static String userId = "";
    public static String userNameKey = "userNameKey";
    public static String userName = "";
    public static String emailNoKey = "emailNoKey";
    public static String email = "";
    public static String photoKey = "photoKey";
    public static String photo = "";
    /**
     * Boolean flag in the same UserPref file; it reads as false until setVideoStatus stores a
     * value.
     */
    public static String videoKey = "videoKey";


    static String companyName = "©" + "2018-2019 " + "Photo Frame";
    static String websiteName = "";

    /**
     * Only the video flag changes; the user details that share the UserPref file stay.
     */
    public static void setVideoStatus(Boolean value, Context c) {
        SharedPreferences.Editor editor = c.getSharedPreferences(UserPref, Context.MODE_PRIVATE).edit();
        editor.putBoolean(videoKey, value);
        editor.apply();
    }

    public static boolean getVideoStatus(Context c) {
        return c.getSharedPreferences(UserPref, Context.MODE_PRIVATE).getBoolean(videoKey, false);
    }


    /**
     * The video flag in the same file stays. Keys missing from "content" are saved as "", while a
     * missing "content" object throws before anything is written.
     */
    public static void setUserDetail(JSONObject response, final Context c) throws JSONException {
        SharedPreferences.Editor editor = c.getSharedPreferences(UserPref, Context.MODE_PRIVATE).edit();
        String userId = "";
        String name = "";
        String email = "";
        String photo = "";

        JSONObject msgObj = response.getJSONObject("content");
        if (msgObj.has("id")) {
            userId = msgObj.getString("id");
        }

        if (msgObj.has("name")) {
            name = msgObj.getString("name");
        }

        if (msgObj.has("email")) {
            email = msgObj.getString("email");
        }

        if (msgObj.has("photo")) {
            photo = msgObj.getString("photo");
        }

        editor.putString(userIdKey, userId);
        editor.putString(userNameKey, name);
        editor.putString(emailNoKey, email);
        editor.putString(photoKey, photo);

        editor.apply();

    }

    /**
     * Copies the saved details into the static fields. setUserDetail writes only to preferences,
     * so these fields keep their old values until this runs again.
     */
    public static void getUserDetail(final Context c) {
        SharedPreferences pref = c.getSharedPreferences(UserPref, Context.MODE_PRIVATE);
        userId = pref.getString(userIdKey, "");
        userName = pref.getString(userNameKey, "");
        email = pref.getString(emailNoKey, "");
        photo = pref.getString(photoKey, "");
    }

    /**
     * Reports only that some network is connected, not that the ad-list server can be reached. The
     * splash screen handles a timeout there in its own error path.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Adds a Google banner to the layout. The layout becomes visible only when the banner loads;
     * on failure the Google view is removed and the same layout is handed to
     * FacebookAds.showBannerAds. With an empty id no request is made and the empty view stays. Any
     * exception here is swallowed.
     */
    public static void showBannerAds(final LinearLayout adViewLayout, final Context mContext) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            AdListener mAdListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    adViewLayout.removeAllViews();
                    FacebookAds.showBannerAds(adViewLayout, mContext);
                    super.onAdFailedToLoad(errorCode);
                }
            };

            AdView mAdView = new AdView(mContext);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(bannerIds);

            adViewLayout.addView(mAdView);
            if (!mAdView.getAdUnitId().equals(""))
                mAdView.loadAd(adRequest);
            mAdView.setAdListener(mAdListener);

        } catch (Exception ignored) {
        }
    }


    /**
     * Loads a Google interstitial over the given context and shows it as soon as it loads. There
     * is no fallback and no follow-up action, and an empty id means nothing is requested.
     */
    public static void showInterstitial(final Context context) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd interstitial = new InterstitialAd(context);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }
            });
            interstitial.setAdUnitId(fullScreenIds);
            if (!interstitial.getAdUnitId().equals(""))
                interstitial.loadAd(adRequest);

        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when the key was never saved or the read throws, so callers must accept a null
     * id.
     */
    static String getBannerIds(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            return settings.getString("bannerIds", null);
        } catch (Exception ignored) {
            return null;
        }
    }

    static String getFullscreenIds(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            return settings.getString("fullscreenIds", null);
        } catch (Exception ignored) {
            return null;
        }
    }

    static String getNativeIds(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            return settings.getString("nativeIds", null);
        } catch (Exception ignored) {
            return null;
        }
    }

    static String getVideoIds(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            return settings.getString("videoIds", null);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Each non-null value goes through its own editor and apply, so keys are written one at a
     * time. A null argument leaves the saved value in place, while "" overwrites it.
     */
    static void saveAdsId(Context context, String bannerId, String fullscreenId, String nativeId, String videoId, String appId, String terms) {
        if (bannerId != null)
            context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).edit().putString("bannerIds", bannerId).apply();

        if (fullscreenId != null)
            context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).edit().putString("fullscreenIds", fullscreenId).apply();

        if (nativeId != null)
            context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).edit().putString("nativeIds", nativeId).apply();

        if (videoId != null)
            context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).edit().putString("videoIds", videoId).apply();

        if (appId != null)
            context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).edit().putString("appIds", appId).apply();

        if (terms != null)
            context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).edit().putString("termsLink", terms).apply();

    }

    static String getAppIds(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            return settings.getString("appIds", null);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Unlike the other getters, a missing key gives "" here instead of null; only an exception
     * returns null.
     */
    static String getTerms(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            return settings.getString("termsLink", "");
        } catch (Exception ignored) {
            return null;
        }
    }


    /**
     * Sets the container to one twelfth of the screen height and fills it with a blinking image
     * from ads_image, scaled to 90% of the width. With the default 720 by 1280 size that is 648 by
     * 106 pixels, because integer division drops the remainder of 1280/12. The container must
     * already have layout params. Tapping the image opens ads_link with ACTION_VIEW.
     */
    public static void showCustomAds(final LinearLayout ll, final Context mContext) {

        ll.getLayoutParams().height = screenHeight / 12;
        Animation blinkAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blink);

        ImageView adView = new ImageView(mContext);

        try {
            // Any exception from Picasso here is swallowed. The view is still added below,
            // blinking and clickable, even without an image.
            Picasso.get().load(ads_image)
                    .resize(screenWidth * 9 / 10, screenHeight / 12)
                    .into(adView);
        } catch (Exception ignored) {
        }

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads_link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ll.addView(adView);
        adView.startAnimation(blinkAnimation);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

}
