/*
 * Drives Utilities' static save and read calls against the Robolectric application context, so
 * each test writes values and reads them back through that one context. The default test runs with
 * nothing saved beforehand, and the other two check what a second write keeps from the first.
 */
package com.lanranex.mwphotof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The saved ad ids: what saveAdsId keeps and what the getters give when nothing is saved; the
 * user details beside the video flag.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gettersDefaultToNullAndTermsToEmpty() {
        assertNull(Utilities.getBannerIds(context));
        assertNull(Utilities.getFullscreenIds(context));
        assertNull(Utilities.getNativeIds(context));
        assertNull(Utilities.getVideoIds(context));
        assertNull(Utilities.getAppIds(context));
        // Terms alone read back as an empty string when unset, while every id getter gives null.
        assertEquals("", Utilities.getTerms(context));
    }

    @Test
    public void saveSkipsNullsButSavesEmptyStrings() {
        Utilities.saveAdsId(context, "b", "i", "n", "v", "a", "t");
        // The second save decides each field: null keeps the earlier value, and an empty string
        // replaces it.
        Utilities.saveAdsId(context, null, "", null, "", null, "");

        assertEquals("b", Utilities.getBannerIds(context));
        // Fullscreen held "i" from the first save and became "" from the second.
        assertEquals("", Utilities.getFullscreenIds(context));
        assertEquals("n", Utilities.getNativeIds(context));
        assertEquals("", Utilities.getVideoIds(context));
        assertEquals("a", Utilities.getAppIds(context));
        assertEquals("", Utilities.getTerms(context));
    }

    @Test
    public void videoFlagKeepsUserDetails() throws JSONException {
        Utilities.setUserDetail(new JSONObject("{\"content\":{\"id\":\"7\",\"name\":\"Ann\"}}"), context);
        Utilities.setVideoStatus(true, context);

        // getUserDetail fills the static userId and userName read below. It runs after
        // setVideoStatus so the check shows the flag write left the details intact.
        Utilities.getUserDetail(context);
        assertEquals("7", Utilities.userId);
        assertEquals("Ann", Utilities.userName);
    }
}
