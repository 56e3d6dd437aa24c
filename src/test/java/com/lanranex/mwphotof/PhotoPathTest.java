/*
 * Walks the photo flow under Robolectric: picking or shooting an image, showing it scaled to the
 * screen width, handing it through the Global application to the cut screen, saving a traced
 * cut-out, and listing or sharing saved works. Helpers build each next screen from the intent the
 * previous one started (open), feed images through a registered content Uri or through a file
 * behind the FileProvider, and synthesise touches with trace. setUp points external storage at one
 * fixed folder and removes the save folder before each test, so file counts and newest-first order
 * start from nothing.
 */
package com.lanranex.mwphotof;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanranex.mwphotof.photocutpaste.Global;
import com.lanranex.mwphotof.photocutpaste.MyWorkActivity;
import com.lanranex.mwphotof.photocutpaste.SelectedImageActivity;
import com.lanranex.mwphotof.post.PostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** The photo path: Gallery/Camera -> selected image -> Cut -> cut screen -> My Work, Post. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPathTest {

    private static final String STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Prefix of the Uris the app's FileProvider hands out; the segment after it is the provider's
     * path name, not a file-system folder.
     */
    private static final String PROVIDER = "content://com.lanranex.mwphotof.provider/";
    /**
     * The shared application object carries the chosen bitmap from the selected-image screen to
     * the cut screen.
     */
    private final Global app = (Global) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        // One external storage for the run, as on a device (FileProvider caches its roots).
        File external = new File("target/external-storage").getCanonicalFile();
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        // The save path is built from the same folder, so saved works sit under the provider's
        // roots.
        Utilities.savePath = external + "/most_wanted_photo_frame/";
        // Deletes only the files directly inside, then the folder itself; listFiles gives null
        // when the folder is missing, which ends the loop at once.
        File[] old = new File(Utilities.savePath).listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        new File(Utilities.savePath).delete();
    }

    @Test
    public void galleryPickOpensSelectedImage() throws IOException {
        StartUP home = home(STORAGE);
        home.findViewById(R.id.ivGallery).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        // The pick intent travels inside the chooser as its extra intent.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The result is delivered against the chooser intent, as if the gallery had returned the
        // registered Uri.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked(photo(200, 100))));
        Bitmap shown = shown(open(home, SelectedImageActivity.class));
        // The 200 x 100 photo is scaled to the screen width with its ratio kept, so its height is
        // half that width.
        assertEquals(Utilities.screenWidth, shown.getWidth());
        assertEquals(Utilities.screenWidth / 2, shown.getHeight());
    }

    @Test
    public void cameraShotOpensSelectedImage() throws IOException {
        StartUP home = home("android.permission.CAMERA", STORAGE);
        home.findViewById(R.id.ivCamera).performClick();
        // Without write permission the photo's folder can't be made: the tap asks for it first.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(WRITE));
        // Granting write as well lets the tap go on to start the camera.
        PermissionTest.answer(home, false, "android.permission.CAMERA", STORAGE, WRITE);
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output Uri points the camera at a file under tempDemo, served through the app's
        // FileProvider.
        assertEquals(Uri.parse(PROVIDER + "tempDemo/temp.jpg"), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The camera app writes its JPEG to the file behind that Uri.
        File shot = new File(Environment.getExternalStorageDirectory(), "tempDemo/temp.jpg");
        // The file is written after the request has started and before the result arrives, as a
        // camera app would.
        Files.write(shot.toPath(), bytes(photo(300, 400), Bitmap.CompressFormat.JPEG));
        // The camera returns no data intent; the app reads the file instead.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        // A 300 x 400 shot scaled to width w has height w * 400 / 300, which is w * 4 / 3.
        assertEquals(Utilities.screenWidth * 4 / 3, shown(open(home, SelectedImageActivity.class)).getHeight());
    }

    @Test
    public void cutHandsPhotoToCutScreen() throws IOException {
        // The selected-image screen reads its image from this static field, not from its intent.
        SelectedImageActivity.selectedImageUri = picked(photo(100, 100));
        SelectedImageActivity selected = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
        selected.findViewById(R.id.btnCut).performClick();
        // Cut stores the very bitmap on screen, not a copy, in the application.
        assertSame(shown(selected), app.getBitmapBackground());

        View view = open(selected, MainActivity.class).findViewById(R.id.someView);
        // The view is drawn into an offscreen bitmap so its pixels can be read: 9 px up-left of
        // the centre lands in red and 9 px down-right in yellow, so the photo's centre sits on the
        // view's centre.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(view.getWidth() / 2 - 9, view.getHeight() / 2 - 9));
        assertEquals(Color.YELLOW, screen.getPixel(view.getWidth() / 2 + 9, view.getHeight() / 2 + 9));
    }

    @Test
    public void unreadableImageShowsMessageAndCloses() {
        // A file Uri for a file that was never written, so decoding fails.
        SelectedImageActivity.selectedImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.jpg"));
        SelectedImageActivity selected = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
        assertEquals(app.getString(R.string.photo_unreadable), ShadowToast.getTextOfLatestToast());
        assertTrue(selected.isFinishing());
    }

    @Test
    public void tracedLoopSavesCutOutAndOpensMyWork() {
        Bitmap photo = photo(200, 200);
        MainActivity main = cutScreen(photo);
        View someView = main.findViewById(R.id.someView);
        float cx = someView.getWidth() / 2f;
        float cy = someView.getHeight() / 2f;
        trace(someView, cx, cy, cx + 1, cy); // a tap encloses nothing: ignored
        // Nothing was saved: the save folder removed in setUp is still absent, so listFiles
        // returns null.
        assertNull(new File(Utilities.savePath).listFiles());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A diamond half the photo wide, centred on it: the saved PNG is its 100 x 100 bounds.
        float r = Math.min(someView.getWidth(), someView.getHeight()) / 4f;
        // Five points, ending where the first began, close the diamond.
        trace(someView, cx, cy - r, cx + r, cy, cx, cy + r, cx - r, cy, cx, cy - r);

        File[] saved = new File(Utilities.savePath).listFiles();
        assertEquals(1, saved.length);
        Bitmap cut = BitmapFactory.decodeFile(saved[0].getPath());
        // The 2 px tolerance allows for rounding of the cut-out's bounds.
        assertEquals(100, cut.getWidth(), 2);
        assertEquals(100, cut.getHeight(), 2);
        // Each cut point (x, y) maps to photo (50 + x, 50 + y), e.g. (35, 35) to (85, 85) in the
        // red quarter. The corner probe p * 3 - 103 turns 35 into 2 and 65 into 92, points outside
        // the diamond that must be fully transparent.
        for (int[] p : new int[][]{{35, 35}, {65, 35}, {35, 65}, {65, 65}}) {
            assertEquals(photo.getPixel(50 + p[0], 50 + p[1]), cut.getPixel(p[0], p[1])); // inside
            assertEquals(0, Color.alpha(cut.getPixel(p[0] * 3 - 103, p[1] * 3 - 103))); // corners
        }
        // Saving the cut-out also starts My Work, which lists the one file.
        MyWorkActivity myWork = open(main, MyWorkActivity.class);
        assertEquals(1, ((GridView) myWork.findViewById(R.id.gvWork)).getAdapter().getCount());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        MainActivity main = cutScreen(photo(200, 200));
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StartUP.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromCrop", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void myWorkListsNewestFirstAndOpensViewer() throws IOException {
        // Set modification times make the order independent of the order the files were written
        // in.
        File older = work("older.png", 1_000_000L);
        File newer = work("newer.png", 2_000_000L);
        GridView grid = tile(R.id.ivWork, MyWorkActivity.class).findViewById(R.id.gvWork);
        // The adapter's items are the files themselves, newest first.
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
        assertEquals(View.GONE, ((View) grid.getParent()).findViewById(R.id.txtNoWork).getVisibility());

        // Clicks position 0, the newer work.
        grid.performItemClick(null, 0, 0);
        Intent view = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The work is shared through the provider's works path, with read permission granted to
        // whatever app handles the viewer intent.
        assertEquals(PROVIDER + "works/newer.png", view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void myWorkWithoutWorksShowsNote() {
        // Built directly rather than from a tile; the save folder was removed in setUp, so there
        // is nothing to list.
        MyWorkActivity myWork = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, myWork.findViewById(R.id.txtNoWork).getVisibility());
    }

    @Test
    public void postSharesTappedWork() throws IOException {
        work("shared.png", 1_000_000L);
        GridView grid = tile(R.id.ivPost, PostActivity.class).findViewById(R.id.gvWork);

        grid.performItemClick(null, 0, 0);
        Intent chooser = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse(PROVIDER + "works/shared.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** StartUP with the given permissions already allowed. */
    private StartUP home(String... permissions) {
        // Permissions are granted on the application before the activity is built, so StartUP
        // finds them already held.
        shadowOf(app).grantPermissions(permissions);
        return Robolectric.buildActivity(StartUP.class).setup().get();
    }

    /** Taps a home tile, lets the interstitial attempt end, and opens the screen it starts. */
    private <T extends Activity> T tile(int tileId, Class<T> screen) {
        StartUP home = home(STORAGE);
        home.findViewById(tileId).performClick();
        // Idling lets the interstitial attempt end; only then is the target screen started.
        shadowOf(getMainLooper()).idle();
        return open(home, screen);
    }

    /** Creates the activity {@code from} started, checking it is a {@code screen}. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built with the exact started intent so its extras reach the new screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A gallery Uri for this photo as a PNG. */
    private Uri picked(Bitmap photo) {
        // A fixed media Uri, registered again on each call with the given photo's bytes as a PNG.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes(photo, Bitmap.CompressFormat.PNG)));
        return uri;
    }

    private MainActivity cutScreen(Bitmap photo) {
        // The cut screen reads its photo from the application, so the photo is set before the
        // activity is built.
        app.setBitmapBackground(photo);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Bitmap shown(SelectedImageActivity selected) {
        return ((BitmapDrawable) ((ImageView) selected.findViewById(R.id.ivSelected)).getDrawable()).getBitmap();
    }

    /** Quarters: red, green / blue, yellow. */
    private static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) photo.setPixel(x, y, colors[x * 2 / width + y * 2 / height * 2]);
        return photo;
    }

    private static byte[] bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 90 affects JPEG output; PNG is lossless and ignores it.
        bitmap.compress(format, 90, bytes);
        return bytes.toByteArray();
    }

    private static File work(String name, long modified) throws IOException {
        File file = new File(Utilities.savePath, name);
        // Creates the save folder, which setUp deleted.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes(photo(20, 20), Bitmap.CompressFormat.PNG));
        // Sets the time the works list sorts by.
        file.setLastModified(modified);
        return file;
    }

    /** A finger going down at the first point, through the others, and up at the last. */
    private static void trace(View view, float... xy) {
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // i steps over x, y pairs; the pair at length - 2 is the last one. With a single pair
            // only DOWN is sent.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares one down time and is stamped 20 ms after the previous point, so
            // the view sees one continuous gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10L, action, xy[i], xy[i + 1], 0));
        }
    }
}
