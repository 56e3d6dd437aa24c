/*
 * A home screen that shows four square tiles and a floating action menu, and routes each tile
 * through a runtime permission request before acting. Gallery and camera tiles return through
 * onActivityResult, which puts the chosen image in the static
 * SelectedImageActivity.selectedImageUri and opens that screen. The work and post tiles go through
 * showInterstitial: a Google interstitial first, a Facebook interstitial if it fails, and every
 * path ends in intentAfterInterstitial, which dismisses the shared progressDialog and starts the
 * target. The banner slot uses a similar chain: Google banner, then a Facebook native banner, then
 * FacebookAds.showBannerAds. Lifecycle callbacks toggle canLoadInterstitial so late ad loads skip
 * straight to navigation.
 */
package com.lanranex.mwphotof;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanranex.mwphotof.ads.FullScreenAds;
import com.lanranex.mwphotof.floatingactionbutton.FloatingActionButton;
import com.lanranex.mwphotof.floatingactionbutton.FloatingActionsMenu;
import com.lanranex.mwphotof.permissionhelper.ActivityManagePermission;
import com.lanranex.mwphotof.permissionhelper.PermissionResult;
import com.lanranex.mwphotof.photocutpaste.Global;
import com.lanranex.mwphotof.photocutpaste.MyWorkActivity;
import com.lanranex.mwphotof.photocutpaste.SelectedImageActivity;
import com.lanranex.mwphotof.post.PostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StartUP extends ActivityManagePermission {

    /**
     * Request codes matched in onActivityResult together with RESULT_OK. Screens opened through
     * intentAfterInterstitial use request code 100, which onActivityResult does not handle, so
     * returning from them only resumes this screen.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_GALLERY = 2;
    /**
     * Set on resume and cleared on pause, stop and destroy. An interstitial that loads while the
     * screen is not in front is skipped and the next screen opens directly.
     */
    private boolean canLoadInterstitial = true;
    /**
     * Shared by both interstitial paths: each call replaces it with a new dialog, so an older one
     * must be dismissed before it is overwritten. It is dismissed in intentAfterInterstitial, on
     * Google load failure, and in onPause, onStop and onDestroy.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_start_up);

        //Show banner ad :
        LinearLayout adLayout = findViewById(R.id.adView);
        // Starts the banner chain at once; a failure falls back through showFBNativeAds inside the
        // listener.
        showBannerAds(adLayout, StartUP.this);

        // The cast requires the application object to be a Global, otherwise it throws
        // ClassCastException at startup. Only the camera tile uses it.
        final Global global = (Global) getApplicationContext();

        ImageView ivGallery = findViewById(R.id.ivGallery);
        // Tiles are square at 35% of the screen width, multiplied before dividing so integer
        // division keeps precision: 1080 * 35 = 37800, / 100 = 378 px. Utilities.screenWidth must
        // be filled before this screen is created, or the tiles get size 0.
        ivGallery.getLayoutParams().width = (Utilities.screenWidth * 35) / 100;
        ivGallery.getLayoutParams().height = (Utilities.screenWidth * 35) / 100;

        ImageView ivWork = findViewById(R.id.ivWork);
        ivWork.getLayoutParams().width = (Utilities.screenWidth * 35) / 100;
        ivWork.getLayoutParams().height = (Utilities.screenWidth * 35) / 100;

        ImageView ivCamera = findViewById(R.id.ivCamera);
        ivCamera.getLayoutParams().width = (Utilities.screenWidth * 35) / 100;
        ivCamera.getLayoutParams().height = (Utilities.screenWidth * 35) / 100;

        ImageView ivPost = findViewById(R.id.ivPost);
        ivPost.getLayoutParams().width = (Utilities.screenWidth * 35) / 100;
        ivPost.getLayoutParams().height = (Utilities.screenWidth * 35) / 100;

        TextView txtGallery = findViewById(R.id.txtGallery);
        txtGallery.setTypeface(Utilities.font, Typeface.BOLD);

        TextView txtWork = findViewById(R.id.txtWork);
        txtWork.setTypeface(Utilities.font, Typeface.BOLD);

        TextView txtCamera = findViewById(R.id.txtCamera);
        txtCamera.setTypeface(Utilities.font, Typeface.BOLD);

        TextView txtPost = findViewById(R.id.txtPost);
        txtPost.setTypeface(Utilities.font, Typeface.BOLD);

        LinearLayout llHeader = findViewById(R.id.llHeader);
        // The header is one twelfth of the screen height, for example 1920 / 12 = 160 px.
        llHeader.getLayoutParams().height = Utilities.screenHeight / 12;

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setTypeface(Utilities.font, Typeface.BOLD);

        ivGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only read access is asked for, since picking an image only reads it. The action
                // runs in permissionGranted, after the user's answer.
                askCompactPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new PermissionResult() {
                    @Override
                    public void permissionGranted() {

                        Intent photoPickerIntent = new Intent();
                        photoPickerIntent.setType("image/*");
                        photoPickerIntent.setAction(Intent.ACTION_PICK);
                        try {
                            photoPickerIntent.putExtra("return-data", true);
                            // The chooser lets the user pick among gallery apps. If no app can
                            // handle it the exception is only logged and the tap has no visible
                            // effect.
                            startActivityForResult(Intent.createChooser(photoPickerIntent, "Complete action using"), PICK_FROM_GALLERY);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    // A denial leaves the screen as it is; the next tap asks again.
                    @Override
                    public void permissionDenied() {

                    }

                    @Override
                    public void permissionForeverDenied() {
                        // Once the prompt can no longer be shown, asking again gives the user
                        // nothing, so openSettingsApp is called instead.
                        openSettingsApp(StartUP.this);
                    }
                });
            }
        });

        ivWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                askCompactPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new PermissionResult() {
                    @Override
                    public void permissionGranted() {

                        // The isFromCrop flag is read by MyWorkActivity. Opening goes through
                        // showInterstitial, so the screen starts only after the ad closes, fails,
                        // or is skipped.
                        Intent i = new Intent(StartUP.this, MyWorkActivity.class);
                        i.putExtra("isFromCrop", true);
                        showInterstitial(i);
                    }

                    @Override
                    public void permissionDenied() {

                    }

                    @Override
                    public void permissionForeverDenied() {
                        openSettingsApp(StartUP.this);
                    }
                });
            }
        });

        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera and storage permissions, writing included (the photo's folder is made
                // in shared storage), must be granted before the capture intent is built.
                askCompactPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResult() {
                    @Override
                    public void permissionGranted() {

                        try {
                            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The photo goes to tempDemo/temp.jpg under shared external storage.
                            // onActivityResult rebuilds the same path by hand, so the two must
                            // change together. Each capture overwrites the previous temp.jpg.
                            File root = Environment.getExternalStorageDirectory();
                            File folder = new File(root.getAbsolutePath() + "/tempDemo/");
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            File photo = new File(folder, "temp.jpg");
                            // The authority is the package name plus ".provider", and FileProvider
                            // throws IllegalArgumentException if no provider with that authority
                            // covers this path. The outer catch then swallows it and no camera
                            // opens.
                            Uri photoURI = FileProvider.getUriForFile(StartUP.this, getApplicationContext().getPackageName() + ".provider", photo);
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            // The content URI is kept in the application object through setMyURI,
                            // beside the file path used in onActivityResult.
                            global.setMyURI(photoURI);
                            try {
                                captureIntent.putExtra("return-data", true);
                                // The camera writes the full image to EXTRA_OUTPUT and returns
                                // under PICK_FROM_CAMERA.
                                startActivityForResult(captureIntent, PICK_FROM_CAMERA);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void permissionDenied() {

                    }

                    @Override
                    public void permissionForeverDenied() {
                        openSettingsApp(StartUP.this);
                    }
                });
            }
        });

        ivPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                askCompactPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new PermissionResult() {
                    @Override
                    public void permissionGranted() {

                        // Like the work tile, PostActivity opens only after the interstitial path
                        // ends.
                        Intent i = new Intent(StartUP.this, PostActivity.class);
                        showInterstitial(i);
                    }

                    @Override
                    public void permissionDenied() {

                    }

                    @Override
                    public void permissionForeverDenied() {
                        openSettingsApp(StartUP.this);
                    }
                });
            }
        });

        // Each action below collapses this menu before launching, so it is closed when the user
        // returns.
        final FloatingActionsMenu menuMultipleActions = findViewById(R.id.fabMenu);

        final FloatingActionButton actionShare = findViewById(R.id.fabShare);
        actionShare.setSize(FloatingActionButton.SIZE_MINI);
        actionShare.setTitle("Share");
        actionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                menuMultipleActions.collapse();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Via");
                // The shared text is Utilities.shareMessage followed directly by the store link
                // built from the running package name, so shareMessage should end with a space or
                // line break.
                String appLink = Utilities.shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, appLink);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        final FloatingActionButton actionRate = findViewById(R.id.fabRate);
        actionRate.setSize(FloatingActionButton.SIZE_MINI);
        actionRate.setTitle("Rate US");
        actionRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                menuMultipleActions.collapse();
                try {
                    // Opens the store page in whichever app handles ACTION_VIEW for this URL. A
                    // failure to launch is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final FloatingActionButton actionMore = findViewById(R.id.fabMore);
        actionMore.setSize(FloatingActionButton.SIZE_MINI);
        actionMore.setTitle("More App");
        actionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuMultipleActions.collapse();

                try {
                    // Opens a developer listing page on the store, with the same log-only failure
                    // handling.
                    String link = "https://play.google.com/store/apps/developer?id=Sample+Studio";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Cancelled results and request code 100 fall through both checks and do nothing. Both handled
     * branches set the static selectedImageUri before starting SelectedImageActivity, which reads
     * it there, and both pass isFromStartGallery as true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_FROM_CAMERA && resultCode == Activity.RESULT_OK) {

            // The camera branch ignores data and rebuilds the fixed output path. Concatenating a
            // File with a String uses its path, giving the storage root followed by
            // /tempDemo/temp.jpg.
            String fullPath = Environment.getExternalStorageDirectory() + "/tempDemo/temp.jpg";

            SelectedImageActivity.selectedImageUri = Uri.fromFile(new File(fullPath));

            Intent i = new Intent(StartUP.this, SelectedImageActivity.class);
            i.putExtra("isFromStartGallery", true);
            startActivity(i);
        }

        if (requestCode == PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK) {

            // For the gallery the picked image's URI comes back as data.getData().
            SelectedImageActivity.selectedImageUri = data.getData();

            Intent i = new Intent(StartUP.this, SelectedImageActivity.class);
            i.putExtra("isFromStartGallery", true);
            startActivity(i);
        }
    }

    /**
     * Back does not close the screen directly; only the dialog's Exit action finishes it.
     */
    @Override
    public void onBackPressed() {

        showExitDialog();
    }

    private void showExitDialog() {

        // The dialog is not cancelable, so back and outside taps do not close it; one of its three
        // actions must be chosen.
        final Dialog dialog = new Dialog(this, R.style.Widget_AppCompat_ActionBar_Solid);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_exit_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);

        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setTypeface(Utilities.font, Typeface.BOLD);

        TextView textExit = dialog.findViewById(R.id.txtExit);
        textExit.setTypeface(Utilities.font, Typeface.BOLD);
        textExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Dismissing before finish keeps the dialog's window from staying attached to a
                // finishing activity.
                finish();
            }
        });

        TextView textCancel = dialog.findViewById(R.id.txtCancel);
        textCancel.setTypeface(Utilities.font, Typeface.BOLD);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        TextView textMore = dialog.findViewById(R.id.txtMore);
        textMore.setTypeface(Utilities.font, Typeface.BOLD);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // More dismisses the dialog and opens FullScreenAds, leaving this screen in place.
                Intent i = new Intent(StartUP.this, FullScreenAds.class);
                startActivity(i);
            }
        });

        dialog.show();
    }

    /**
     * Builds an about dialog from fragment_about. It can be cancelled with back or an outside tap.
     */
    private void showAboutDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_about);
        dialog.setCancelable(true);

        TextView txtHeader = dialog.findViewById(R.id.txtHeader);
        txtHeader.setTypeface(Utilities.font, Typeface.BOLD);
        txtHeader.setText("About US");

        TextView txtName = dialog.findViewById(R.id.txtName);
        txtName.setTypeface(Utilities.font, Typeface.BOLD);
        txtName.setText(getString(R.string.app_name));

        TextView txtWebsite = dialog.findViewById(R.id.txtWebsite);
        txtWebsite.setTypeface(Utilities.font, Typeface.NORMAL);
        txtWebsite.setText(Utilities.websiteName);
        // The website text is set but the view is hidden, so it takes no space.
        txtWebsite.setVisibility(View.GONE);

        TextView txtVersion = dialog.findViewById(R.id.txtVersion);
        txtVersion.setTypeface(Utilities.font, Typeface.NORMAL);
        // The version name comes from PackageManager. If the lookup fails, the fixed text Version
        // 1.0.0 is shown instead.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            txtVersion.setText("Version " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            txtVersion.setText("Version 1.0.0");
        }

        TextView txtCompanyName = dialog.findViewById(R.id.txtCompanyName);
        txtCompanyName.setTypeface(Utilities.font, Typeface.NORMAL);
        txtCompanyName.setText(Utilities.companyName);

        TextView txtRights = dialog.findViewById(R.id.txtRights);
        txtRights.setTypeface(Utilities.font, Typeface.NORMAL);
        txtRights.setText("Alights Reserved.");

        ImageView imageView = dialog.findViewById(R.id.imageView);
        // The image is square at a quarter of the screen height, for example 1920 / 4 = 480 px on
        // each side.
        imageView.getLayoutParams().height = Utilities.screenHeight / 4;
        imageView.getLayoutParams().width = Utilities.screenHeight / 4;

        dialog.show();
    }

    @Override
    protected void onResume() {

        // Set before super.onResume so ad callbacks that arrive after returning to this screen,
        // also from a dialog that only paused it, may show again.
        canLoadInterstitial = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Clearing the flag after super means any interstitial that loads after destruction goes
        // straight to intentAfterInterstitial instead of showing.
        canLoadInterstitial = false;
        // The progress dialog is dismissed so it does not outlive the activity window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // Pausing, also by a covering dialog, marks the screen as not in front, so a load in this
        // window navigates directly instead of showing the ad.
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        // Same as onPause, for when the screen is fully hidden without pausing first.
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //*******************************************  Ads Methods Start *****************************************************

    private void showInterstitial(final Intent intent) {

        // Shows a blocking progress dialog, loads a new Google interstitial, and continues to the
        // given intent on close. On load failure it hands over to showFacebookInterstitial, and on
        // an empty unit id or any exception it navigates at once, so a tap always ends in opening
        // the target.
        try {
            // The translucent full-screen theme with a transparent background shows only the
            // custom progress layout. It is not cancelable, so the user waits until navigation
            // dismisses it.
            progressDialog = new Dialog(StartUP.this, android.R.style.Theme_Translucent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.show();

            final AdRequest adRequest = new AdRequest.Builder().build();
            // A fresh ad is created and loaded on each call; nothing is cached between taps.
            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // The ad is shown only while loaded and the screen is in front; otherwise it
                    // navigates at once, so the target still opens.
                    if (interstitial.isLoaded() && canLoadInterstitial) {
                        interstitial.show();
                    } else {
                        intentAfterInterstitial(intent);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // The dialog is dismissed before the fallback because showFacebookInterstitial
                    // overwrites progressDialog with a new one. Without this the first dialog
                    // would stay on screen with no reference left to dismiss it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showFacebookInterstitial(intent);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {

                    // Closing the ad is what continues to the target screen.
                    intentAfterInterstitial(intent);
                }
            });
            interstitial.setAdUnitId(Utilities.fullScreenIds);
            // An empty unit id means no request is made and the target opens at once.
            if (!interstitial.getAdUnitId().equals("")) {
                interstitial.loadAd(adRequest);
            } else {
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            // Any setup failure still opens the target, so the tap never leaves the progress
            // dialog stuck.
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    private void showFacebookInterstitial(final Intent intent) {

        // Fallback after a Google failure, with its own progress dialog and the same navigation
        // rules. It has no further fallback: an error goes straight to the target.
        try {
            progressDialog = new Dialog(StartUP.this, android.R.style.Theme_Translucent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.show();

            // Utilities.fullScreenIds is passed as the placement id.
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, Utilities.fullScreenIds);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Dismissing the ad continues to the target, as onAdClosed does for Google.
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {

                    // A load error navigates at once and ends the chain.
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Same guard as the Google path: show only while loaded and in front, else
                    // navigate.
                    if (interstitialAd.isAdLoaded() && canLoadInterstitial) {
                        interstitialAd.show();
                    } else {
                        intentAfterInterstitial(intent);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            interstitialAd.setAdListener(interstitialAdListener);
            // Loading is asynchronous; the result arrives in the listener above.
            interstitialAd.loadAd();
        } catch (Exception e) {
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    private void intentAfterInterstitial(final Intent intent) {

        // The common end of every interstitial path: the dialog is dismissed first so it does not
        // cover or outlive the new screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Request code 100 is not handled in onActivityResult.
        startActivityForResult(intent, 100);
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Binds each asset view of the unified native layout to the ad, then fills it from the
        // ad's assets.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Width is 70% of the screen width, height 30% of the screen height. For example,
        // 1080x1920 gives 756x576.
        mediaView.getLayoutParams().width = Utilities.screenWidth * 7 / 10;
        mediaView.getLayoutParams().height = Utilities.screenHeight * 3 / 10;
        adView.setMediaView(mediaView);

        TextView tv_headline = adView.findViewById(R.id.ad_headline);
        tv_headline.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setHeadlineView(tv_headline);

        TextView tv_body = adView.findViewById(R.id.ad_body);
        tv_body.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setBodyView(tv_body);

        Button tv_action_btn = adView.findViewById(R.id.ad_call_to_action);
        tv_action_btn.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setCallToActionView(tv_action_btn);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        TextView tv_price = adView.findViewById(R.id.ad_price);
        tv_price.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setPriceView(tv_price);

        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        TextView tv_store = adView.findViewById(R.id.ad_store);
        tv_store.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setStoreView(tv_store);

        TextView tv_advertiser = adView.findViewById(R.id.ad_advertiser);
        tv_advertiser.setTypeface(Utilities.fontCalibri, Typeface.BOLD);
        adView.setAdvertiserView(tv_advertiser);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Each optional asset follows one rule: null hides its view with GONE, so it takes no
        // space; otherwise the view is made visible and filled.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                    // The callback only calls super, so the end of a video changes nothing here.
                    super.onVideoEnd();
                }
            });
        }
    }

    private void showNativeAds(final LinearLayout adLayout) {

        // Loads a Google unified native ad with Utilities.nativeAds, with video starting muted. On
        // load it replaces the slot's contents with a filled ad_unified view. On failure it clears
        // the slot and falls back to showBannerAds, which has its own Facebook fallback.
        AdLoader.Builder builder = new AdLoader.Builder(StartUP.this, Utilities.nativeAds);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Inflated with a null parent, so the root's layout params are decided when it is
                // added to adLayout.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing first keeps only one ad in the slot.
                adLayout.removeAllViews();
                adLayout.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                adLayout.removeAllViews();
                showBannerAds(adLayout, StartUP.this);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void showBannerAds(LinearLayout adLayout, Context context) {

        try {
            // Adds a standard BANNER-size Google AdView to adLayout. A load makes the slot
            // visible, and a failure clears the slot and tries a Facebook native banner.
            AdRequest adRequestBuilder = new AdRequest.Builder().build();
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {

                    adLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // The failed AdView is removed so the Facebook view added by inflateAd is the
                    // only child.
                    adLayout.removeAllViews();
                    showFBNativeAds(adLayout);
                    super.onAdFailedToLoad(errorCode);
                }
            };
            // The context parameter is used only to create the AdView.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Utilities.bannerIds);

            // The view is added before the listener is set, and loadAd runs first. A result that
            // arrives before setAdListener below would not reach the listener.
            adLayout.addView(adView);
            // With an empty unit id no request is made and no fallback runs, so the unloaded
            // AdView stays in the slot.
            if (!adView.getAdUnitId().equals("")) {
                adView.loadAd(adRequestBuilder);
            }
            adView.setAdListener(adListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFBNativeAds(final LinearLayout adLayout) {

        // Loads a Facebook native banner with Utilities.nativeAds. On success inflateAd fills the
        // slot; on error FacebookAds.showBannerAds is given the slot as the last fallback.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, Utilities.nativeAds);
        com.facebook.ads.NativeAdListener fbNativeListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

                FacebookAds.showBannerAds(adLayout, StartUP.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores load callbacks for any ad object other than this one.
                if (nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd, adLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeBannerAd.setAdListener(fbNativeListener);
        nativeBannerAd.loadAd();
    }

    private void inflateAd(NativeBannerAd nativeBannerAd, LinearLayout adLayout) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Inflated against adLayout for correct layout params but not attached, then added once on
        // the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_native_banner_ad, adLayout, false);

        adLayout.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view goes at index 0, ahead of any other child of its container.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed separately as the icon view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    //********************************************** Ads Methods End ******************************************************
}

//************************************************ Class End **********************************************************
