/*
 * Drives the home screen's back-press dialog and the app-list screen under Robolectric, checking
 * where each button leads and how the list is laid out. The list tests start an AdServer on a data
 * folder, build FullScreenAds, then poll with waitFor until the network answer reaches the main
 * looper, because the screen fills its adapter or shows its note asynchronously. Each server is
 * stopped in a finally block, so a failed assertion never leaves one running for the next case.
 * The error test runs three answers in one method and builds a fresh screen for each.
 */
package com.lanranex.mwphotof;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanranex.mwphotof.ads.FullScreenAds;
import com.squareup.picasso.PicassoProvider;

import adserver.AdServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Home's exit dialog (job 13) and the "more apps" screen (job 14). */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Gives each error case its own fresh folder for the JSON file the server reads; the rule
     * deletes the folders after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Polls for up to 10 s. Each pass advances the paused main looper by 100 ms to run posted
     * callbacks, then sleeps 20 ms so background network threads can finish. On timeout it returns
     * without error and leaves the caller's assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void homeBackShowsExitDialogWithExitCancelAndMore() {
        StartUP home = Robolectric.buildActivity(StartUP.class).setup().get();
        // Back opens the exit dialog instead of finishing; Cancel must dismiss it and leave home
        // running.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Each back press builds a new dialog, so the latest dialog is looked up again before More
        // is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtMore).performClick();
        assertEquals(FullScreenAds.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void listsAppsInThreeColumnsWithAdRowsEverySevenPositions() throws Exception {
        AdServer server = AdServer.start(new File("stubs/server/data"));
        try {
            // Registers Picasso's provider under the app's authority so the image loader is
            // initialised inside Robolectric before the adapter binds rows.
            Robolectric.setupContentProvider(PicassoProvider.class, "com.lanranex.mwphotof.com.squareup.picasso");
            FullScreenAds screen = Robolectric.buildActivity(FullScreenAds.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            // The adapter is only set once the app list has been fetched and parsed.
            waitFor(() -> list.getAdapter() != null);
            int apps = Utilities.adsItem.content.size();
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            // One extra leading row plus one per seven apps; e.g. two apps give 2 + 1 + 0 = 3
            // items, and only position 0 spans all three columns.
            assertEquals(apps + 1 + apps / 7, adapter.getItemCount());
            GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                assertEquals("span at " + position, position % 7 == 0 ? 3 : 1, spans.getSpanSize(position));
            }
            // With a non-empty list the error note stays hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.txtNote).getVisibility());

            // Robolectric does not lay out the RecyclerView on its own, so it is measured and laid
            // out at 720 x 4000 to create clickable view holders.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 4000);
            // Position 1 is the first row after the full-width row at 0, and it must open the
            // first app's link.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLayout).performClick();
            Intent open = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(Utilities.adsItem.content.get(0).app_link, open.getDataString());

            // Skip returns to home and finishes this screen.
            screen.findViewById(R.id.txtSkipAds).performClick();
            assertEquals(StartUP.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noteShowsOnNetworkErrorBadJsonAndEmptyList() throws Exception {
        // null means no server at all, so the request cannot connect; the other two answers are a
        // body that is not JSON and a success with an empty content array.
        String[] answers = {null, "{not json", "{\"status\":\"success\",\"content\":[]}"};
        for (String answer : answers) {
            AdServer server = null;
            if (answer != null) {
                File data = folder.newFolder();
                // The answer is written as getApplicationList.json in a fresh folder, which the
                // server is then started on.
                Files.writeString(new File(data, "getApplicationList.json").toPath(), answer);
                server = AdServer.start(data);
            }
            try {
                FullScreenAds screen = Robolectric.buildActivity(FullScreenAds.class).setup().get();
                View note = screen.findViewById(R.id.txtNote);
                // The note only shows after the answer arrives, so the test waits for it instead
                // of checking right after setup.
                waitFor(() -> note.getVisibility() == View.VISIBLE);
                assertEquals("answer " + answer, View.VISIBLE, note.getVisibility());
            } finally {
                if (server != null) server.stop();
            }
        }
    }
}
