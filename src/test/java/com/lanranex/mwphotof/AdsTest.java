package com.lanranex.mwphotof;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.lanranex.mwphotof.photocutpaste.Global;
import com.lanranex.mwphotof.photocutpaste.MyWorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 15: the main-screen ads run against the ad stand-ins, whose every load ends in "no fill",
 * and end in their failure paths.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setIds() {
        Utilities.bannerIds = "banner-id";
        Utilities.nativeAds = "native-id";
        Utilities.fullScreenIds = "interstitial-id";
    }

    /**
     * Home, My Work tile: the Google interstitial fails, its dialog goes, the Facebook one fails
     * too and its dialog goes as My Work opens.
     */
    @Test
    public void homeInterstitialChainLeavesNoProgressDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        StartUP home = Robolectric.buildActivity(StartUP.class).setup().get();
        home.findViewById(R.id.ivWork).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(getMainLooper()).idle();

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        for (Dialog dialog : dialogs) {
            assertFalse(dialog.isShowing());
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWorkActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Cut screen: the failed interstitial load dismisses the progress dialog; with an empty id no
     * request is made and with a null one it throws, and the dialog goes at once in both.
     */
    @Test
    public void cutScreenProgressDialogGoesAfterFailedInterstitial() {
        ((Global) RuntimeEnvironment.getApplication())
                .setBitmapBackground(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        shadowOf(getMainLooper()).idle();

        assertFalse(progress.isShowing());
        LinearLayout slot = activity.findViewById(R.id.adView);
        assertEquals(View.INVISIBLE, slot.getVisibility());

        for (String id : new String[]{"", null}) {
            Utilities.fullScreenIds = id;
            Robolectric.buildActivity(MainActivity.class).create();
            shadowOf(getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
