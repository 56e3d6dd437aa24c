/*
 * Walks the app screen by screen. run builds SplashScreen from a launcher intent and answers its
 * permission request once. It then loops: runUntilNextStart drives the main looper until the
 * current screen starts another activity, print reports that screen, and the started one is built
 * from its intent. print gathers visible text by recursing through collectTexts and adds the
 * latest dialog while it shows. The server is stopped however the walk ends.
 */
package com.lanranex.mwphotof;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import adserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * The app's start on its host: starts the ad/settings server stand-in (folder: -Dserver.data, default
 * stubs/server/data), creates the manifest's PicassoProvider as Android would, launches SplashScreen, allows
 * the permissions it asks for, and follows each activity the app starts, printing every screen it reaches.
 * Kept out of the plain test run; README: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start(new File(System.getProperty("server.data", "stubs/server/data")));
        try {
            Robolectric.setupContentProvider(PicassoProvider.class, "com.lanranex.mwphotof.com.squareup.picasso");
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.lanranex.mwphotof", SplashScreen.class.getName());
            // setup() takes the activity through create, start and resume, so its first requests
            // are already under way.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashScreen.class, intent).setup();
            // Only this first screen has its permission request answered.
            allowPermissions(controller.get());
            // At most 10 screens, so activities that keep starting each other cannot loop forever.
            for (int screen = 0; controller != null && screen < 10; screen++) {
                Activity activity = controller.get();
                Intent next = runUntilNextStart(activity);
                print(activity);
                // Null means 15 s passed with no start. An intent without a component, such as an
                // implicit view or share, names no class to build, so it is printed and the walk
                // ends.
                if (next == null || next.getComponent() == null) {
                    if (next != null) System.out.println("-> opens " + next);
                    break;
                }
                System.out.println("-> starts " + next.getComponent().getShortClassName());
                // A finishing screen is torn down so its stop and destroy callbacks run. One that
                // stays open is left as it is.
                if (activity.isFinishing()) controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
        } finally {
            server.stop();
        }
    }

    /** Answers the permission request as a user who taps "Allow" on each. */
    private static void allowPermissions(Activity activity) {
        String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (asked == null) return;
        // Taking the request off the started-activity queue keeps runUntilNextStart from reading
        // it as the next screen.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        shadowOf(activity.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Reusing the recorded request code passes the activity's own code check, such as the 101
        // that ActivityManagePermission compares against.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
    }

    /** Runs the main looper (Volley answers on its own threads) until the app starts an activity, or 15 s. */
    private static Intent runUntilNextStart(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper's clock 100 ms so delayed posts fire. The real 20 ms
            // sleep below gives other threads time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts);
        // The latest dialog may belong to an earlier screen, and a dismissed one is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.setLength(0);
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("  Dialog: " + texts);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view's whole subtree is skipped, so collapsed menu actions do not print.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
