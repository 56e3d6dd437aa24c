/*
 * Sets up the main screen: it fills a banner slot, starts an interstitial request behind a
 * full-screen progress dialog, and gives the application's background bitmap to the custom view.
 * The flag canLoadInterstitial is cleared by onPause, onStop and onDestroy, so an ad that finishes
 * loading after the activity has left the foreground is not shown; those methods also dismiss the
 * progress dialog. Pressing back opens a confirmation dialog whose exit button starts StartUP and
 * finishes this activity.
 */
package com.lanranex.mwphotof;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lanranex.mwphotof.photocutpaste.Global;
import com.lanranex.mwphotof.photocutpaste.SomeView;

public class MainActivity extends AppCompatActivity {

    private Dialog progressDialog;
    /**
     * Starts true and is only ever set to false, so once the activity pauses, no later
     * interstitial load is shown from this instance.
     */
    private boolean canLoadInterstitial = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout linAds = findViewById(R.id.adView);
        Utilities.showBannerAds(linAds, MainActivity.this);

        showInterstitialAds();

        Global glo = (Global) getApplication();
        // The Application's onCreate is invoked here by hand, ahead of reading its background
        // bitmap on the following lines.
        glo.onCreate();

        SomeView someView = findViewById(R.id.someView);
        someView.SetImg(glo.getBitmapBackground(), MainActivity.this);

        TextView tvMessage = findViewById(R.id.txtMessage);
        tvMessage.setTypeface(Utilities.font, Typeface.BOLD);
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_home_dialog);
        // The back key and outside taps cannot close this dialog, so it ends only through one of
        // its two buttons.
        dialog.setCancelable(false);


        TextView tvText = dialog.findViewById(R.id.textView);
        tvText.setTypeface(Utilities.font, Typeface.BOLD);
        tvText.setText("Are You Sure to exit and discard changes?");

        TextView btnExit = dialog.findViewById(R.id.btnShare);
        btnExit.setText(R.string.exit);
        btnExit.setTypeface(Utilities.font, Typeface.BOLD);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Returns to StartUP with the boolean extra isFromCrop set to true, then finishes
                // so this activity leaves the back stack.
                Intent intent = new Intent(MainActivity.this, StartUP.class);
                intent.putExtra("isFromCrop", true);
                startActivity(intent);

                finish();
            }
        });
        TextView btnCancel = dialog.findViewById(R.id.txtNo);
        btnCancel.setText(R.string.crop__cancel);
        btnCancel.setTypeface(Utilities.font, Typeface.BOLD);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void showInterstitialAds() {
        // Translucent full-screen dialog with a transparent window, shown while the interstitial
        // loads; being non-cancelable, it is removed only by the ad callbacks, the empty-id
        // branch, the catch block or the lifecycle methods.
        progressDialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {


            AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd interstitial = new InterstitialAd(MainActivity.this);


            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown only if the activity has not paused, stopped or been
                    // destroyed since the request; otherwise it stays unshown.
                    if (interstitial.isLoaded() && canLoadInterstitial) {
                        interstitial.show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdClosed() {
                    // The remaining callbacks each dismiss the dialog only if it is still up, so
                    // whichever fires first clears it and the others do nothing.
                    super.onAdClosed();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });


            interstitial.setAdUnitId(Utilities.fullScreenIds);

            // An empty ad unit id skips the request entirely, so the progress dialog goes at once.
            if (!interstitial.getAdUnitId().equals(""))
                interstitial.loadAd(adRequest);
            else
                progressDialog.dismiss();

        } catch (Exception e) {
            // Any exception while building or loading the request still clears the dialog, so the
            // screen is not left blocked.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause, onStop and onDestroy repeat the same two steps; the isShowing check makes the
        // repeats harmless, so whichever runs first does the work.
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
