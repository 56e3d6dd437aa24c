/*
 * Builds StartUP on a 360 x 640 dp xxhdpi display, which is 1080 x 1920 px, after putting into
 * Utilities the screen size and ad ids the splash would have set. One test checks tile sizes,
 * header height and labels. The other drives the floating menu through tap, which expands it,
 * checks its three labels, taps one action and returns the intent that action started. Setup idles
 * the main looper so the banner attempt has finished before any check.
 */
package com.lanranex.mwphotof;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.lanranex.mwphotof.floatingactionbutton.FloatingActionsMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The real home screen on a 1080x1920 display: its layout and its share / rate / more menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartUPTest {

    /**
     * The store page for this package, used as the end of the share text and as the rate link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.lanranex.mwphotof";

    private StartUP home;

    @Before
    public void launch() {
        // What SplashScreen.Init reads from this display, and ids as the splash leaves them.
        Utilities.screenWidth = 1080;
        Utilities.screenHeight = 1920;
        Utilities.bannerIds = "banner-1";
        Utilities.nativeAds = "native-1";
        home = Robolectric.buildActivity(StartUP.class).setup().get();
        // Lets the banner attempt finish so the ad slot's final visibility can be checked.
        shadowOf(getMainLooper()).idle();
    }

    /** The banner chain has ended (no fill) by now, its slot kept but invisible. */
    @Test
    public void tilesAndHeaderFollowTheScreenAndShowTheirWords() {
        assertEquals(View.INVISIBLE, home.findViewById(R.id.adView).getVisibility());
        for (int id : new int[]{R.id.ivGallery, R.id.ivWork, R.id.ivCamera, R.id.ivPost}) {
            Rect onScreen = new Rect();
            assertTrue(home.findViewById(id).getGlobalVisibleRect(onScreen));
            // 378 px is 0.35 of the 1080 px width set above.
            assertEquals(378, onScreen.width());
            assertEquals(378, onScreen.height());
        }
        // 160 px is one twelfth of the 1920 px height set above.
        assertEquals(160, home.findViewById(R.id.llHeader).getHeight());
        assertShows(R.id.txtTitle, "Most Wanted Photo Frame");
        assertShows(R.id.txtGallery, "Gallery");
        assertShows(R.id.txtWork, "My Work");
        assertShows(R.id.txtCamera, "Camera");
        assertShows(R.id.txtPost, "Post");
    }

    @Test
    public void menuSharesRatesAndOpensTheDeveloperPage() {
        // The actions stay hidden until the menu is opened.
        assertFalse(home.findViewById(R.id.fabShare).isShown());

        Intent chooser = tap(R.id.fabShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(Utilities.shareMessage + STORE, send.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = tap(R.id.fabRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        Intent more = tap(R.id.fabMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());
    }

    /**
     * Opens the menu with its main button, checks all three actions show, taps the given one and
     * returns what it started once the menu has collapsed.
     */
    private Intent tap(int id) {
        FloatingActionsMenu menu = home.findViewById(R.id.fabMenu);
        // The menu's main button is its last child; clicking it expands the menu.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertShows(R.id.fabShare, "Share");
        assertShows(R.id.fabRate, "Rate US");
        assertShows(R.id.fabMore, "More App");

        View action = home.findViewById(id);
        action.performClick();
        // Tapping an action collapses the menu, which hides the action again.
        assertFalse(action.isShown());
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertShows(int id, String words) {
        TextView view = home.findViewById(id);
        // isShown is true only if the view and all its ancestors are visible, so a collapsed menu
        // fails here.
        assertTrue(words, view.isShown());
        assertEquals(words, view.getText().toString());
    }
}
