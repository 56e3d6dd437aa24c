/*
 * Runs SplashScreen against a local AdServer and checks each outcome of its ad-list request: the
 * ids it stores, the update dialog, and the fallback to ids saved earlier. launch replaces the
 * server for each case and grants all four permissions so the splash goes straight to Init. await
 * then turns the main looper while Volley works on its own threads, until a dialog shows or an
 * activity starts. Ids are read back from Utilities' static fields and from its saved-value
 * getters, so values carry over between cases unless reset, which the fallback test does for the
 * fields it checks.
 */
package com.lanranex.mwphotof;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * Runs the real splash against the server stand-in: the success, update and fallback branches.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Per-case folders, each holding one getAdList.json.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The running server, stopped on each relaunch and after each test.
     */
    private AdServer server;
    private SplashScreen splash;
    /**
     * Set as a side effect of started, holding the last intent it took.
     */
    private Intent next;

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    /** Starts the splash with its four permissions held, so Init runs at once. */
    private void launch(File data) throws Exception {
        // The previous server is stopped first, so at most one runs at a time; a null folder means
        // no server, so the request cannot connect.
        if (server != null)
            server.stop();
        server = data == null ? null : AdServer.start(data);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    /** Runs the main looper, letting Volley answer on its own threads, until done or ~10 s. */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time and 50 ms real sleep, about 10 s of wall time.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean())
                return true;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return false;
    }

    private boolean started() {
        // Takes the next started intent off the queue, so a second call sees the one after it.
        return (next = shadowOf(splash).getNextStartedActivity()) != null;
    }

    private void assertStartUpOpened() throws InterruptedException {
        assertTrue("nothing started", await(this::started));
        assertEquals(StartUP.class.getName(), next.getComponent().getClassName());
        // The isStart extra marks that home was opened by the splash.
        assertTrue(next.getBooleanExtra("isStart", false));
        assertTrue(splash.isFinishing());
    }

    private File data(String name, String adList) throws Exception {
        File dir = folder.newFolder(name);
        Files.write(new File(dir, "getAdList.json").toPath(), adList.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    @Test
    public void successSavesIdsAndOpensStartUp() throws Exception {
        // Uses the server's default data; the ids asserted below are the values that data returns.
        launch(AdServer.DEFAULT_DATA);
        assertStartUpOpened();

        assertEquals("standin-banner-1", Utilities.bannerIds);
        assertEquals("standin-app-1", Utilities.app_id);
        assertEquals("https://ads.example/terms.html", Utilities.terms);
        assertEquals("https://ads.example/apps/featured", Utilities.ads_link);
        // The getters read back what was stored, so a success both sets the fields and persists
        // them.
        assertEquals("standin-banner-1", Utilities.getBannerIds(app));
        assertEquals("standin-interstitial-1", Utilities.getFullscreenIds(app));
        assertEquals("standin-native-1", Utilities.getNativeIds(app));
        assertEquals("standin-reward-video-1", Utilities.getVideoIds(app));
        assertEquals("standin-app-1", Utilities.getAppIds(app));
        assertEquals("https://ads.example/terms.html", Utilities.getTerms(app));
        assertEquals(2, Utilities.adsItem.content.size());
        assertEquals("Photo Collage", Utilities.adsItem.content.get(0).app_name);
    }

    @Test
    public void updateShowsMessageAndOpensLinkWithoutStartUp() throws Exception {
        // Here package_name carries a link, which Okay opens with ACTION_VIEW.
        launch(data("update", "{\"status\":\"Update\",\"package_name\":\"https://ads.example/apps/new\","
                + "\"message\":\"A new version is out\"}"));
        assertTrue("no dialog", await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("A new version is out",
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());

        dialog.findViewById(R.id.txtOkay).performClick();
        assertTrue(started());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://ads.example/apps/new", next.getDataString());
        assertTrue(splash.isFinishing());
        // One more second of looper time shows that no delayed start of StartUP was left pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Server stopped, an unknown status, bad JSON and an update without package_name all take the
     * saved ids and open StartUP.
     */
    @Test
    public void failuresFallBackToSavedIds() throws Exception {
        File[] cases = {
                null,
                data("unknown", "{\"status\":\"maintenance\"}"),
                data("badjson", "<html>not json</html>"),
                data("nopackage", "{\"status\":\"update\",\"message\":\"m\"}")
        };
        // Saved before any case, so every failure case must restore exactly these values.
        Utilities.saveAdsId(app, "saved-b", "saved-i", "saved-n", "saved-v", "saved-a", "saved-t");
        for (File dir : cases) {
            // Cleared each round, so the asserts see values loaded by this launch and not by the
            // previous one.
            Utilities.bannerIds = null;
            Utilities.terms = null;
            launch(dir);
            assertStartUpOpened();
            // The folder labels which case failed; "null" is the no-server case.
            assertEquals(String.valueOf(dir), "saved-b", Utilities.bannerIds);
            assertEquals("saved-i", Utilities.fullScreenIds);
            assertEquals("saved-t", Utilities.terms);
        }
    }
}
