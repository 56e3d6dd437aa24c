/*
 * Runs the launch screen. Once the storage, camera and location permission request settles, it
 * loads fonts and the screen size into Utilities. If a network is connected, it posts the app's
 * name, package and version to the ad-list endpoint. A "success" reply stores the returned ad ids
 * and terms in Utilities fields and in preferences, and an "update" reply shows a blocking update
 * dialog. Any other reply, a parse or network error, or no network falls back to the ids saved
 * earlier. Success and fallback both go through showInterstitial, whose listeners open StartUP and
 * finish this activity when an ad closes, is skipped or fails.
 */
package com.lanranex.mwphotof;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.lanranex.mwphotof.ads.AdsItem;
import com.lanranex.mwphotof.permissionhelper.ActivityManagePermission;
import com.lanranex.mwphotof.permissionhelper.PermissionResult;
import com.lanranex.mwphotof.progressbar.DilatingDotsProgressBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends ActivityManagePermission {

    /**
     * Sent as the version_code form field; Init fills it before getID can run.
     */
    private String versionCode = "";
    private String GCM_ID = "";

    /**
     * True only while the activity is resumed: onResume sets it, and onPause, onStop and onDestroy
     * clear it. The ad listeners read it to choose between showing a loaded interstitial and going
     * straight to StartUP.
     */
    private boolean canLoadInterstitial = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        // Loads the saved user id, name, email and photo into the static Utilities fields before
        // any later screen reads them.
        Utilities.getUserDetail(this);

        // Init runs whether the permissions are granted or denied, so the app still starts without
        // them. Only the forever-denied case sends the user to the settings app, and that branch
        // does not call Init.
        askCompactPermissions(new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                },

                new PermissionResult() {

                    @Override
                    public void permissionGranted() {
                        Init();
                    }

                    @Override
                    public void permissionDenied() {
                        Init();
                    }

                    @Override
                    public void permissionForeverDenied() {

                        openSettingsApp(SplashScreen.this);

                    }
                }
        );
    }

    /**
     * Sets up the shared state that other code reads from Utilities, then hands off to the network
     * step. It must run before showUpdateDialog, which styles its text with Utilities.font.
     */
    private void Init() {
        Utilities.font = Typeface.createFromAsset(getAssets(), "font/TrajanPro-Regular.otf");
        Utilities.fontCalibri = Typeface.createFromAsset(getAssets(), "font/CALIBRI.TTF");
        Utilities.fontJosefin = Typeface.createFromAsset(getAssets(), "font/JosefinSans-Regular.ttf");

        // Replaces the 720 by 1280 defaults in Utilities with the real display size in pixels,
        // which Utilities.showCustomAds later divides to size its ad view.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        Utilities.screenWidth = outMetrics.widthPixels;
        Utilities.screenHeight = outMetrics.heightPixels;

        try {
            // Turns the int version code into a string for the form body, so 12 becomes "12". If
            // the package cannot be found, the server is told "1" instead.
            versionCode = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = "1";
            e.printStackTrace();
        }

        DilatingDotsProgressBar progressBar = findViewById(R.id.progress);
        progressBar.bringToFront();
        progressBar.showNow();

        // A zero delay still posts the check to this thread's message queue, so it runs after Init
        // returns and the progress dots are on screen. With no connected network the server is not
        // asked at all, and onExits uses the ids saved on an earlier launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utilities.isNetworkAvailable(SplashScreen.this))
                    getID();
                else
                    onExits();
            }
        }, 0);
    }

    /**
     * Builds a dialog the user cannot cancel. Its only button opens package_name exactly as the
     * server sent it, through ACTION_VIEW, and then closes the splash, so this path never reaches
     * StartUP.
     */
    private void showUpdateDialog(String message, final String package_name) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_main);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setTypeface(Utilities.font, Typeface.BOLD);
        txtMessage.setText(message);
        txtMessage.setGravity(Gravity.CENTER);

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(Utilities.font, Typeface.BOLD);
        txtTitle.setText("Update the App");

        TextView txtOkay = dialog.findViewById(R.id.txtOkay);
        txtOkay.setTypeface(Utilities.font, Typeface.BOLD);
        txtOkay.setText("Update Now");

        txtOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no activity can handle the link, the error is only printed, and the dialog
                // and the activity still close.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(package_name)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Posts the form fields built in getParams and branches on the reply's status. Every outcome,
     * including a timeout or a malformed body, ends in showInterstitial, showUpdateDialog or
     * onExits.
     */
    private void getID() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://photoframe-api.example/photo_editor/api/getAdList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Lowercasing makes the match case-insensitive, so "SUCCESS" or "Update" take
                    // the same branches as the lowercase forms.
                    String status = json.getString("status").toLowerCase();

                    switch (status) {
                        // Each id inside "data" is optional and defaults to "". A reply without a
                        // "data" object throws JSONException, which lands in onExits. Note that
                        // "terms", "ads_image" and "ads_link" are read from the top level of the
                        // reply, not from "data".
                        case "success":
                            JSONObject content = json.getJSONObject("data");
                            String bannerId = "";
                            String fullScreenIds = "";
                            String nativeAds = "";
                            String videoAds = "";
                            String app_id = "";
                            String terms = "";

                            if (content.has("banner")) {
                                bannerId = content.getString("banner");
                            }

                            if (content.has("interstitial")) {
                                fullScreenIds = content.getString("interstitial");
                            }

                            if (content.has("native")) {
                                nativeAds = content.getString("native");
                            }

                            if (content.has("reward_video")) {
                                videoAds = content.getString("reward_video");
                            }

                            if (content.has("app_id")) {
                                app_id = content.getString("app_id");
                            }
                            Utilities.bannerIds = bannerId;
                            Utilities.fullScreenIds = fullScreenIds;
                            Utilities.nativeAds = nativeAds;
                            Utilities.videoAds = videoAds;
                            Utilities.app_id = app_id;

                            if (json.has("terms")) {
                                terms = json.getString("terms");
                            }

                            Utilities.terms = terms;

                            Utilities.ads_image = json.has("ads_image") ? json.getString("ads_image") : "";

                            Utilities.ads_link = json.has("ads_link") ? json.getString("ads_link") : "";

                            // The whole reply is also mapped onto AdsItem with Gson, alongside the
                            // fields pulled out by hand above.
                            Utilities.adsItem = new Gson().fromJson(response, AdsItem.class);
                            // Persists the ids so a later launch without network can reuse them
                            // through onExits. Empty strings are saved too, because saveAdsId
                            // skips only null values.
                            Utilities.saveAdsId(SplashScreen.this, bannerId, fullScreenIds, nativeAds, videoAds, app_id, terms);

                            Intent intent = new Intent();
                            intent.setClass(SplashScreen.this, StartUP.class);
                            intent.putExtra("isStart", true);

                            // StartUP is not started here; showInterstitial starts it once the ad
                            // flow ends.
                            showInterstitial(intent);
                            break;
                        case "update":
                            String packageName = json.getString("package_name");
                            String message = json.getString("message");
                            showUpdateDialog(message, packageName);
                            break;
                        // Any other status uses the saved ids, just like the JSON and network
                        // error handlers below.
                        default:
                            onExits();
                            break;
                    }
                } catch (JSONException e) {
                    onExits();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onExits();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // Matches the form-encoded body that Volley builds from the map returned by
                // getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";

            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("app_name", getString(R.string.app_name));
                hashMap.put("gcm_id", GCM_ID);
                hashMap.put("package_name", getPackageName());
                hashMap.put("version_code", versionCode);
                return hashMap;
            }
        };

        // Sets a 5000 ms timeout with zero retries, so a slow server delays the splash by about
        // five seconds at most before onErrorResponse falls back to onExits. The backoff
        // multiplier has no effect with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Fallback for when the server is unreachable or its reply is not a usable success: it
     * restores the values last written by saveAdsId. On a first launch nothing is saved yet, so
     * every getter except getTerms returns null.
     */
    private void onExits() {
        Utilities.bannerIds = Utilities.getBannerIds(this);
        Utilities.fullScreenIds = Utilities.getFullscreenIds(this);
        Utilities.nativeAds = Utilities.getNativeIds(this);
        Utilities.videoAds = Utilities.getVideoIds(this);
        Utilities.app_id = Utilities.getAppIds(this);
        Utilities.terms = Utilities.getTerms(this);

        Intent intent = new Intent();
        intent.setClass(this, StartUP.class);
        intent.putExtra("isStart", true);

        showInterstitial(intent);
    }

    @Override
    protected void onResume() {

        // Set before super.onResume so the flag is true again once the activity returns to the
        // foreground, also from a dialog that only paused it.
        this.canLoadInterstitial = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        this.canLoadInterstitial = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so an ad that finishes loading while another window covers the splash
        // is skipped and StartUP opens directly.
        this.canLoadInterstitial = false;
    }

    @Override
    public void onStop() {

        super.onStop();
        this.canLoadInterstitial = false;
    }

    /**
     * Tries a Google interstitial with the id in Utilities.fullScreenIds and sends each result
     * toward intentAfterInterstitial. A loaded ad is shown only while canLoadInterstitial is true;
     * otherwise the app moves on at once. Closing the ad also moves on, and a load failure passes
     * to the Facebook attempt.
     */
    private void showInterstitial(final Intent intent) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Checks both conditions at load time because loading is asynchronous, and the
                    // user may have left the screen in the meantime.
                    if (interstitial.isLoaded() && canLoadInterstitial)
                        interstitial.show();
                    else
                        intentAfterInterstitial(intent);
                }

                @Override
                public void onAdClosed() {
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    showFacebookInterstitial(intent);

                }

                @Override
                public void onAdOpened() {
                }
            });
            interstitial.setAdUnitId(Utilities.fullScreenIds);
            // An empty id skips loading and moves on at once. Any exception thrown while setting
            // up the ad is caught below and does the same.
            if (!interstitial.getAdUnitId().equals(""))
                interstitial.loadAd(adRequest);
            else
                intentAfterInterstitial(intent);

        } catch (Exception e) {
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Second attempt, which passes the same fullScreenIds string to the Facebook interstitial. An
     * error, a dismissal or a load while the activity is in the background each move on to
     * StartUP.
     */
    private void showFacebookInterstitial(final Intent intent) {
        try {
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, Utilities.fullScreenIds);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    intentAfterInterstitial(intent);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Uses the same foreground check as the Google listener, so the splash never
                    // shows the ad from the background.
                    if (interstitialAd.isAdLoaded() && canLoadInterstitial)
                        interstitialAd.show();
                    else
                        intentAfterInterstitial(intent);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Finishing right after startActivity removes the splash from the back stack, so pressing Back
     * in StartUP does not return here.
     */
    private void intentAfterInterstitial(Intent intent) {
        startActivity(intent);
        finish();
    }
}
