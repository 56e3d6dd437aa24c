/*
 * Checks how SplashScreen and StartUP react to each outcome of a permission request by replaying
 * the system's answer through answer. Each test builds the activity, which asks for permissions
 * during setup or on a tile tap, then calls answer to grant some permissions, mark the rest with
 * or without a rationale and deliver onRequestPermissionsResult. Refusal without a rationale
 * counts as "don't ask again" and must lead to the app's settings page. Refusal with a rationale
 * lets the splash carry on and makes a tile do nothing.
 */
package com.lanranex.mwphotof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** askCompactPermissions' answers to the user's choice, on the splash and on a home tile. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private static final String STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    @Test
    public void splashRefusedForGoodOpensSettingsInsteadOfInit() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Three allowed; the last one asked refused with "don't ask again".
        answer(splash, false, STORAGE, "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION");
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lanranex.mwphotof", settings.getDataString());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.progress).getVisibility()); // no Init
    }

    @Test
    public void splashRefusedOnceStillRunsInit() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Every permission is refused, but with a rationale, so the splash goes on to Init (its
        // progress view becomes visible) and starts nothing else.
        answer(splash, true);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void tileAllowedOnRequestRunsItsAction() {
        StartUP home = galleryTile();
        // Granting storage alone is enough for the Gallery tile, which then starts its chooser.
        answer(home, false, STORAGE);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void tileRefusedOnceDoesNothing() {
        StartUP home = galleryTile();
        answer(home, true);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tileRefusedForGoodOpensSettings() {
        StartUP home = galleryTile();
        // No rationale means the user chose not to be asked again, so the tile sends them to the
        // app details settings.
        answer(home, false);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    /** Home with nothing allowed yet, after a tap on the Gallery tile. */
    private static StartUP galleryTile() {
        StartUP home = Robolectric.buildActivity(StartUP.class).setup().get();
        home.findViewById(R.id.ivGallery).performClick();
        return home;
    }

    /** Answers the last request as the system would: {@code allowed} granted, the rest refused (may ask again: {@code rationale}). */
    static void answer(Activity activity, boolean rationale, String... allowed) {
        // Reads the request the activity made most recently, so this must be called after the
        // setup or tap that asks.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        // This way the next started activity the test sees can only come from the result handler.
        shadowOf(activity).clearNextStartedActivities(); // the system's permission dialog
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            boolean granted = Arrays.asList(allowed).contains(asked[i]);
            if (granted) {
                // The grant is also recorded on the application, so a later checkSelfPermission
                // agrees with the result array.
                shadowOf(activity.getApplication()).grantPermissions(asked[i]);
            }
            // The rationale flag is set for every asked permission, granted or not; this flag is
            // what tells refused once apart from refused for good.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked[i], rationale);
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Delivers the answer directly, with each result at the same index as its asked
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
    }
}
