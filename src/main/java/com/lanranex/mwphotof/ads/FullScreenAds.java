/*
 * Shows a full-screen list of promoted apps fetched from a remote endpoint, with ad slots mixed
 * into a three-column grid. onCreate styles the header and footer views, may start a rewarded
 * video, and then calls getID. getID POSTs the app name and package name and, on a success status,
 * parses the reply into Utilities.adsItem. App entries and LinearLayout placeholders share one
 * list, recyclerViewItems, and the adapter picks each row's kind from its position alone, so
 * addNativeAds and getItemViewType must agree on ITEMS_PER_AD. Each ad slot, when first bound,
 * walks a chain of providers: AdMob native, AdMob banner, Facebook native banner, then
 * FacebookAds.showBannerAds.
 */
package com.lanranex.mwphotof.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.lanranex.mwphotof.FacebookAds;
import com.lanranex.mwphotof.R;
import com.lanranex.mwphotof.StartUP;
import com.lanranex.mwphotof.Utilities;
import com.lanranex.mwphotof.shapeimageview.HexagonImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class FullScreenAds extends AppCompatActivity {

    /**
     * Spacing between ad slots. addNativeAds inserts placeholders at multiples of this value, and
     * getItemViewType treats those same positions as ads.
     */
    private int ITEMS_PER_AD = 7;
    /**
     * Hidden at start and shown when the request fails, the JSON can't be read, or the reply has
     * no app entries.
     */
    private TextView txtNote;
    /**
     * Mixed list handed to the adapter by reference: AdsItem.Content entries for app cards and
     * LinearLayout placeholders for ad slots.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_ads);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only the presence of the "isStart" key matters; its value is never read.
            if (extras.containsKey("isStart")) {
                showRewardedVideoAd();
            }
        }
        // AdMob is initialized only when an app id is set; TextUtils.isEmpty is true for both null
        // and empty, so either skips it.
        if (!TextUtils.isEmpty(Utilities.app_id)) {
            MobileAds.initialize(this, Utilities.app_id);
        }

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        // The title, skip and exit bars each take a thirteenth of the screen height, e.g. 1920 /
        // 13 = 147 px with integer division.
        txtTitle.getLayoutParams().height = Utilities.screenHeight / 13;

        txtNote = findViewById(R.id.txtNote);
        txtNote.setVisibility(View.GONE);
        txtNote.setTypeface(Utilities.font, Typeface.NORMAL);
        txtNote.bringToFront();
        txtNote.beginBatchEdit();
        txtNote.setText("There is no ads for you...!");

        TextView txtSkipAds = findViewById(R.id.txtSkipAds);
        txtSkipAds.getLayoutParams().height = Utilities.screenHeight / 13;
        txtSkipAds.setTypeface(Utilities.font, Typeface.NORMAL);
        txtSkipAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip opens StartUP and finishes this activity so it is not left on the back
                // stack; exit only finishes.
                Intent intent = new Intent(FullScreenAds.this, StartUP.class);
                startActivity(intent);
                finish();
            }
        });

        TextView txtExit = findViewById(R.id.txtExit);
        txtExit.getLayoutParams().height = Utilities.screenHeight / 13;
        txtExit.setTypeface(Utilities.font, Typeface.NORMAL);
        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView txtAdsBy = findViewById(R.id.txtAdsBy);
        txtAdsBy.setTypeface(Utilities.font, Typeface.NORMAL);
        txtAdsBy.setText(Utilities.fromHtml("<font color='#244abc'>Ads by, </font><font color='#5aa13b'> "+getString(R.string.app_name)+"</font>"));

        // Loading starts last, after txtNote is looked up, because the response and error handlers
        // change its visibility.
        getID();
    }

    // Inserts a placeholder ad slot every ITEMS_PER_AD positions
    private void addNativeAds() {
        // The bound is read again on each pass, so each insert pushes later slots out. With 10
        // apps it inserts at 0 (size 11), then at 7 (size 12), then stops because 14 > 12, leaving
        // slots at 0 and 7. With 6 apps a slot also lands at index 7, the new end of the list.
        for (int i = 0; i <= recyclerViewItems.size(); i += ITEMS_PER_AD) {
            LinearLayout adView = new LinearLayout(this);
            recyclerViewItems.add(i, adView);
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, unlike the skip button, which also starts StartUP.
        finish();
    }

    /**
     * Second step of the fallback chain: native ad, then AdMob banner, then Facebook native banner,
     * then FacebookAds banner.
     */
    private void showBannerAds(final LinearLayout adViewLayout, final Context context) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The slot is made visible once the banner arrives.
                    adViewLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The failed AdView is cleared first so it does not sit beside whatever the
                    // next step adds.
                    adViewLayout.removeAllViews();
                    showFBNativeAds(adViewLayout);
                    super.onAdFailedToLoad(errorCode);
                }
            };

            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Utilities.bannerIds);
            // The AdView is attached before loading so it holds the slot while the request runs.
            adViewLayout.addView(adView);

            // No request is made for an empty ad unit id; the AdView then stays in the layout with
            // no content.
            if (!adView.getAdUnitId().equals("")) {
                adView.loadAd(adRequest);
            }

            adView.setAdListener(adListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFBNativeAds(final LinearLayout adViewLayout) {
        // Uses the same Utilities.nativeAds placement id that the AdMob native loader in
        // showNativeAds uses.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(FullScreenAds.this, Utilities.nativeAds);
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Last step of the chain: any Facebook native error hands the slot to
                // FacebookAds.showBannerAds.
                FacebookAds.showBannerAds(adViewLayout, FullScreenAds.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores load callbacks for any ad other than the one created here.
                if (nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd, adViewLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();

    }

    private void inflateAd(NativeBannerAd nativeBannerAd, LinearLayout adViewLayout) {
        // Detaches the ad from any views registered earlier before binding it to the freshly
        // inflated layout.
        nativeBannerAd.unregisterView();

        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(FullScreenAds.this).inflate(R.layout.fb_native_banner_ad, adViewLayout, false);
        adViewLayout.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(FullScreenAds.this, nativeBannerAd, true);
        // The AdChoices badge goes in at index 0, ahead of any other children of the container.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately as the ad's icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    private void openApp(String appLink) {
        try {
            // Hands the link to whatever app handles ACTION_VIEW for that URI. If none does, the
            // ActivityNotFoundException is caught and printed, and the screen stays as it is.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRewardedVideoAd() {
        // Uses the app-wide rewarded video instance from MobileAds, loaded with the
        // Utilities.videoAds unit id.
        RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd(Utilities.videoAds, new AdRequest.Builder().build());

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Shows the video as soon as it loads, so it appears over this screen without any
                // user action.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem reward) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // The media area is 70% of screen width by 30% of screen height; on a 1080 x 1920 screen
        // that is 756 x 576 px.
        mediaView.getLayoutParams().width = Utilities.screenWidth * 7 / 10;
        mediaView.getLayoutParams().height = Utilities.screenHeight * 3 / 10;

        // Each child view is registered with the UnifiedNativeAdView so the SDK knows which view
        // holds which asset.
        adView.setMediaView(mediaView);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        headlineView.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setHeadlineView(headlineView);

        TextView txtAd = adView.findViewById(R.id.txtAd);
        txtAd.setTypeface(Utilities.fontCalibri, Typeface.BOLD);

        TextView txtDescription = adView.findViewById(R.id.ad_body);
        txtDescription.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setBodyView(txtDescription);

        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setCallToActionView(callToAction);

        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        // The icon is a square one sixth of the screen width, e.g. 1080 / 6 = 180 px.
        iconView.getLayoutParams().width = Utilities.screenWidth / 6;
        iconView.getLayoutParams().height = Utilities.screenWidth / 6;

        adView.setIconView(iconView);

        TextView priceView = adView.findViewById(R.id.ad_price);
        priceView.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setPriceView(priceView);

        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        TextView storeView = adView.findViewById(R.id.ad_store);
        storeView.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setStoreView(storeView);

        TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
        advertiserView.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setAdvertiserView(advertiserView);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing call to action hides the button entirely (GONE), so it takes no space.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A null icon likewise hides the icon view; otherwise its drawable is copied in before the
        // view is shown.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The ad is attached only after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // A callback is set only for ads that carry video, and it just defers to the default
        // onVideoEnd.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    private void showNativeAds(final LinearLayout adViewLayout) {
        // Step one of the fallback chain for a slot.
        AdLoader.Builder builder = new AdLoader.Builder(FullScreenAds.this, Utilities.nativeAds);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated without a parent; the finished view then replaces whatever the slot
                // held.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                adViewLayout.removeAllViews();
                adViewLayout.addView(adView);
            }
        });
        // Video in native ads starts with the sound off.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure the slot is cleared and the AdMob banner is tried next.
                adViewLayout.removeAllViews();
                showBannerAds(adViewLayout, FullScreenAds.this);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void getID() {
        // Full-screen translucent progress dialog that the user can't cancel; only the response or
        // error handler closes it.
        final Dialog dialog = new Dialog(FullScreenAds.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();

        String URLs = "https://ads.example/photo_editor/api/getApplicationList";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is matched case-insensitively, so "Success" and "SUCCESS" both
                    // pass.
                    if ("success".equals(jsonObject.getString("status").toLowerCase())) {
                        // A missing ads_image or ads_link key stores an empty string in Utilities
                        // rather than keeping an older value.
                        Utilities.ads_image = jsonObject.has("ads_image") ? jsonObject.getString("ads_image") : "";
                        Utilities.ads_link = jsonObject.has("ads_link") ? jsonObject.getString("ads_link") : "";
                        // The whole reply is parsed a second time by Gson, which fills
                        // AdsItem.status and the content array by matching field names.
                        Utilities.adsItem = new Gson().fromJson(response, AdsItem.class);
                        // With no entries the grid is never built and only txtNote appears.
                        if (Utilities.adsItem != null && Utilities.adsItem.content.size() > 0) {
                            txtNote.setVisibility(View.GONE);
                            // Apps are added first so addNativeAds can place slots based on the
                            // final app count.
                            recyclerViewItems.addAll(Utilities.adsItem.content);
                            addNativeAds();

                            RecyclerView recyclerView = findViewById(R.id.recycler_view);
                            recyclerView.setHasFixedSize(true);
                            // The adapter holds the same list object, so it already contains the
                            // placeholders added above.
                            final RecyclerView.Adapter adapter = new RecyclerViewAdapter(FullScreenAds.this, recyclerViewItems);

                            // Three columns, and each app card fills one cell.
                            GridLayoutManager manager = new GridLayoutManager(FullScreenAds.this, 3);
                            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // Ad rows span all 3 columns. App cards take one cell,
                                    // giving three per row.
                                    switch (adapter.getItemViewType(position)) {
                                        case RecyclerViewAdapter.BANNER_AD_VIEW_TYPE:
                                            return 3;
                                        case RecyclerViewAdapter.NO_AD_VIEW_TYPE:
                                            return 3;
                                        case RecyclerViewAdapter.MENU_ITEM_VIEW_TYPE:
                                            return 1;
                                        default:
                                            return -1;
                                    }
                                }
                            });

                            recyclerView.setLayoutManager(manager);
                            recyclerView.setAdapter(adapter);
                        } else {
                            txtNote.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // Any JSON error, including a reply with no "status" key, shows the note
                    // instead of a list.
                    txtNote.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // On a network or server error the dialog closes and the note is shown.
                txtNote.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields, matching the urlencoded content type below.
                Map<String, String> params = new HashMap<>();

                params.put("app_name", getString(R.string.app_name));
                params.put("package_name", getPackageName());
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // The initial timeout argument is 0, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(FullScreenAds.this);

        requestQueue.add(stringRequest);
    }

    @SuppressWarnings("CanBeFinal")
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types: 0 for app cards, 1 for ad slots after the first, and 2 for the slot at
         * position 0.
         */
        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int BANNER_AD_VIEW_TYPE = 1;
        private static final int NO_AD_VIEW_TYPE = 2;

        private final Context context;
        /**
         * The same list object as the activity's recyclerViewItems, assigned by reference.
         */
        private final List<Object> recyclerViewItems;

        private RecyclerViewAdapter(Context context, List<Object> recyclerViewItems) {
            this.context = context;
            this.recyclerViewItems = recyclerViewItems;
        }

        private class MenuItemViewHolder extends RecyclerView.ViewHolder {
            private TextView btnDownload;
            private TextView txtAppName;
            private TextView txtAd;
            private TextView txtDownload;
            private RatingBar ratingBar;
            private ImageView imageViewPlaystore;
            private LinearLayout linearLayout;
            private HexagonImageView imageViewIcon;

            /**
             * Sizes scale with the screen: the icon is a fifth of the width (216 px on 1080), the
             * store badge a twentieth (54 px), and the button a twentieth of the height.
             */
            MenuItemViewHolder(View itemView) {
                super(itemView);
                linearLayout = itemView.findViewById(R.id.linearLayout);

                btnDownload = itemView.findViewById(R.id.btnDownload);
                btnDownload.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
                btnDownload.getLayoutParams().height = Utilities.screenHeight / 20;

                ratingBar = itemView.findViewById(R.id.ratingBar);

                txtAppName = itemView.findViewById(R.id.txtAppName);
                txtAppName.setTypeface(Utilities.fontCalibri, Typeface.NORMAL);
                // Fixing the name at exactly two lines keeps every card the same height.
                txtAppName.setMinLines(2);
                txtAppName.setMaxLines(2);

                txtAd = itemView.findViewById(R.id.txtAd);
                txtAd.setTypeface(Utilities.fontCalibri, Typeface.NORMAL);

                txtDownload = itemView.findViewById(R.id.txtDownload);
                txtDownload.setTypeface(Utilities.fontCalibri, Typeface.NORMAL);
                // setTextSize takes sp by default, so 1080 / 70f gives about 15.4 sp.
                txtDownload.setTextSize(Utilities.screenWidth / 70f);

                imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
                imageViewIcon.getLayoutParams().width = Utilities.screenWidth / 5;
                imageViewIcon.getLayoutParams().height = Utilities.screenWidth / 5;

                imageViewPlaystore = itemView.findViewById(R.id.imageViewPlaystore);
                imageViewPlaystore.getLayoutParams().width = Utilities.screenWidth / 20;
                imageViewPlaystore.getLayoutParams().height = Utilities.screenWidth / 20;
            }
        }

        private class AdViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout adViewLayout;

            AdViewHolder(View view) {
                super(view);
                // The slot's container; the loading chain adds ad views to it and clears them from
                // it.
                adViewLayout = view.findViewById(R.id.adViewLayout);
            }
        }


        @Override
        public int getItemCount() {
            return recyclerViewItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return NO_AD_VIEW_TYPE;
            } else if (position % ITEMS_PER_AD == 0) {
                return BANNER_AD_VIEW_TYPE;
            } else {
                return MENU_ITEM_VIEW_TYPE;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            switch (viewType) {
                case MENU_ITEM_VIEW_TYPE:
                    // Inflate the layout for a regular menu item
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app, parent, false);
                    return new MenuItemViewHolder(itemView);
                // Both ad types share the same container layout and differ only in how they are
                // bound.
                case BANNER_AD_VIEW_TYPE:
                    // fall through
                case NO_AD_VIEW_TYPE:
                    // Inflate the layout for an ad item
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                    return new AdViewHolder(itemView);
                // getItemViewType yields only the three constants, so this adapter does not reach
                // this branch.
                default:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app, parent, false);
                    return new MenuItemViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            switch (getItemViewType(position)) {
                case MENU_ITEM_VIEW_TYPE:
                    MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) viewHolder;
                    // The cast relies on app entries sitting at exactly the positions that
                    // getItemViewType reports as cards.
                    final AdsItem.Content adsItem = (AdsItem.Content) recyclerViewItems.get(position);

                    // Every card shows a fixed four-star rating, since AdsItem.Content has no
                    // rating field.
                    menuItemHolder.ratingBar.setRating(4.0f);
                    menuItemHolder.txtAppName.setText(adsItem.app_name);

                    menuItemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openApp(adsItem.app_link);
                        }
                    });

                    // Spaces in the icon URL are escaped as %20 before loading, and the launcher
                    // icon is shown while loading and on error.
                    Picasso.get().load(adsItem.app_icon.replace(" ", "%20")).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(menuItemHolder.imageViewIcon);

                    break;
                case BANNER_AD_VIEW_TYPE:
                    AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                    // An ad is requested only for an empty slot, so a recycled holder that already
                    // holds an ad view keeps it instead of loading again.
                    if(adViewHolder.adViewLayout.getChildAt(0) == null){
                        showNativeAds(adViewHolder.adViewLayout);
                    }
                    break;
                // The NO_AD slot at position 0 is left with its empty container.
                default:
                    break;
            }
        }
    }
}
