/*
 * Drives the DP image path under Robolectric, from the main menu through the category grid and the
 * image slider to the slider's save, share and wallpaper buttons. Helpers open a category with the
 * same two extras that the menu sends, reach the slider through the second image, and reply to
 * each permission prompt with a chosen result. The tests check the intents passed between screens,
 * the dialogs and toasts that are shown, the files written to storage, and the broadcast or
 * chooser that follows.
 */
package glorious.dpvideo.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import glorious.dpvideo.status.model.Images;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DpImagesTest extends ScreenBase {

    /**
     * This must match OpeningStartActivity's SERVER_FOLDER, because the menu test compares the
     * address that the menu builds against this prefix.
     */
    private static final String FOLDER = "http://www.dpstatus.example/files/BEST_DP_N_STATUS/";

    private static ImageGridListActivity openCategory(String name) {
        // Uses the same extras and format as the menu's category tap, so a grid can be opened
        // without going through the menu.
        Intent intent = new Intent().putExtra("image_url_path", FOLDER + name + ".json").putExtra("cat_title", name);
        return start(ImageGridListActivity.class, intent);
    }

    private static ImagesSliderActivity openSlider() {
        ImageGridListActivity grid = openCategory("Love DP");
        GridView gridView = grid.findViewById(R.id.gvDpImage);
        // The Love DP list has three images; tapping before the adapter holds them would miss the
        // item.
        waitUntil(() -> gridView.getAdapter().getCount() == 3);
        // Position 1 is the second image, which is why the slider tests start on page 1.
        gridView.performItemClick(null, 1, 1);
        return follow(grid, ImagesSliderActivity.class);
    }

    /** Answers the system's permission dialog that the screen opened, as a user does. */
    private static void answer(ImagesSliderActivity slider, String permission, int result) {
        // Fails if the screen asked for a different permission than expected, so the order of the
        // prompts is checked as well.
        assertEquals(permission, shadowOf(slider).getLastRequestedPermission().requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting the permission in the application before the result is delivered means that
            // a later checkSelfPermission by the screen sees it as granted.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        Intent dialog = shadowOf(slider).getNextStartedActivityForResult().intent;
        // startActivityForResult is also recorded as a plain started activity; removing it here
        // lets later checks of the next started activity see what the screen opens afterwards,
        // such as the share chooser.
        shadowOf(slider).getNextStartedActivity();
        // The result carries the names and results extras, which reach the screen as its
        // onRequestPermissionsResult.
        shadowOf(slider).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    private static void grant(ImagesSliderActivity slider, String permission) {
        answer(slider, permission, PackageManager.PERMISSION_GRANTED);
    }

    /** Opens the slider, taps the button and grants each permission the screen then asks for. */
    private static ImagesSliderActivity tapAndGrant(int button, String... permissions) {
        ImagesSliderActivity slider = openSlider();
        slider.findViewById(button).performClick();
        // Permissions are granted one at a time in the given order, each after the screen's
        // previous prompt has been answered.
        for (String permission : permissions) {
            grant(slider, permission);
        }
        return slider;
    }

    /** Robolectric's own wallpaper shadow needs a class that SDK 35 lacks; this one keeps the bitmap. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static, so that the test can read the last bitmap after the screen has set it.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = bitmap;
            return 1;
        }
    }

    @Test
    public void categoryTapOpensItsImageGridAndImageTapOpensSliderAtThatIndex() {
        OpeningStartActivity menu = Robolectric.setupActivity(OpeningStartActivity.class);
        GridView home = menu.findViewById(R.id.gvHome);
        // The test waits for the first cell's picture to load before it taps.
        ImageView picture = home.getChildAt(0).findViewById(R.id.ivDpimage);
        waitUntil(() -> picture.getDrawable() != null);
        home.performItemClick(null, 0, 0);
        Intent intent = started(menu, ImageGridListActivity.class);
        assertEquals(FOLDER + "Love DP.json", intent.getStringExtra("image_url_path"));
        assertEquals("Love DP", intent.getStringExtra("cat_title"));

        ImagesSliderActivity slider = openSlider();
        Intent opened = slider.getIntent();
        // The slider receives the tapped index and the whole image list, and the pager opens on
        // that index.
        assertEquals(1, opened.getIntExtra("position", -1));
        List<Images> list = (List<Images>) opened.getSerializableExtra("list");
        // Index 1 of the passed list matches the tapped cell, so the order of the list survives
        // the trip through the Intent.
        assertEquals(FOLDER + "images/shot2.png", list.get(1).getScreenshot());
        assertEquals(1, ((ViewPager) slider.findViewById(R.id.pagerfull)).getCurrentItem());
    }

    @Test
    public void offlineShowsConnectionErrorWhoseOkRetries() {
        // The returned NetworkInfo is made active again later to bring the device back online.
        NetworkInfo network = goOffline();
        ImageGridListActivity grid = openCategory("Sad DP");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Error!", shadowOf(dialog).getTitle().toString());

        ConnectivityManager cm = (ConnectivityManager) grid.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is restored before OK is tapped, so the retry succeeds and loads the three
        // images.
        shadowOf(cm).setActiveNetworkInfo(network);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GridView gridView = grid.findViewById(R.id.gvDpImage);
        waitUntil(() -> gridView.getAdapter().getCount() == 3);
    }

    @Test
    public void bodyThatIsNotTheImageListShowsExceptionToastAndClosesProgress() {
        openCategory("No Such DP");
        // A body that does not parse as the image list ends in a toast that starts with "Exception
        // :", and the progress dialog is closed.
        waitUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("Exception :"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sliderNextAndPreviousChangeThePage() {
        ImagesSliderActivity slider = openSlider();
        ViewPager pager = slider.findViewById(R.id.pagerfull);
        slider.findViewById(R.id.btnnext).performClick();
        // From page 1, next goes to page 2, and two taps on previous go back to page 0, so each
        // button moves one page.
        assertEquals(2, pager.getCurrentItem());
        slider.findViewById(R.id.btnprevious).performClick();
        slider.findViewById(R.id.btnprevious).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void saveAfterBothPermissionsWritesJpegAndTellsMediaScanner() {
        // Save asks for INTERNET first and READ_EXTERNAL_STORAGE after it, and answer asserts that
        // order.
        ImagesSliderActivity slider = tapAndGrant(R.id.btnsave, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE);
        waitForToast("Photo Saved");

        // The image lands in a "BEST DP N STATUS" folder at the top of external storage, with one
        // file for the one save.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "BEST DP N STATUS").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("IMG_FD.jpeg") && saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to scan the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void deniedPermissionClosesProgressAndOffersSettings() {
        ImagesSliderActivity slider = openSlider();
        slider.findViewById(R.id.btnsave).performClick();
        answer(slider, Manifest.permission.INTERNET, PackageManager.PERMISSION_DENIED);
        // After the denial, the earliest dialog shown is closed and the latest one is still open.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareWritesIntoAppFilesAndOpensChooserWithStoreLink() throws IOException {
        ImagesSliderActivity slider = tapAndGrant(R.id.btnshare, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE);
        waitUntil(() -> shadowOf(slider).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(slider).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share writes into the app's own external files folder, not into the public folder that
        // save uses.
        File[] written = slider.getExternalFilesDir(null).listFiles();
        assertEquals(1, written.length);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI whose stream matches the written file, compared by
        // byte count.
        assertEquals("content", image.getScheme());
        try (InputStream in = slider.getContentResolver().openInputStream(image)) {
            assertEquals(written[0].length(), in.readAllBytes().length);
        }
        // The shared text ends with the store page query for this app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=glorious.dpvideo.status"));
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void setWallpaperAfterInternetPermissionSetsTheImage() {
        // Only INTERNET is asked for before the wallpaper is set.
        ImagesSliderActivity slider = tapAndGrant(R.id.btnsetwall, Manifest.permission.INTERNET);
        waitForToast("Wallpaper Changed");
        // The shadow kept the bitmap that the screen passed to WallpaperManager.
        assertEquals(64, WallpaperShadow.wallpaper.getWidth());
    }
}
