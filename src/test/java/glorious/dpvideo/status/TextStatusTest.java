package glorious.dpvideo.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TextStatusTest extends ScreenBase {

    private static final String FOLDER = "http://www.dpstatus.example/files/BEST_DP_N_STATUS/status/";

    private static RecyclerView loadedList(BaseActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    private static StatusDisplayActivity openStatusList(String category) {
        Intent intent = new Intent().putExtra("image_url_path", FOLDER + category + ".json").putExtra("cat_title", category);
        return start(StatusDisplayActivity.class, intent);
    }

    @Test
    public void categoriesListTitlesAndTapOpensThatCategorysStatuses() {
        Intent fromMenu = new Intent().putExtra("image_url_path", FOLDER + "categories.json").putExtra("cat_title", "Text Status");
        StatusCategoryActivity categories = start(StatusCategoryActivity.class, fromMenu);
        RecyclerView list = loadedList(categories, 4);
        assertEquals("Friendship Status", ((TextView) list.getChildAt(1).findViewById(R.id.tvcate_title)).getText().toString());

        tap(list, list.getChildAt(1));
        Intent intent = started(categories, StatusDisplayActivity.class);
        assertEquals(FOLDER + "Friendship Status.json", intent.getStringExtra("image_url_path"));
        assertEquals("Friendship Status", intent.getStringExtra("cat_title"));
    }

    @Test
    public void statusCopyPutsTextOnClipboardAndShareOpensChooserWithStoreLink() {
        StatusDisplayActivity statuses = openStatusList("Friendship Status");
        RecyclerView list = loadedList(statuses, 3);
        String text = ((TextView) list.getChildAt(0).findViewById(R.id.tvstatusdisc)).getText().toString();

        list.getChildAt(0).findViewById(R.id.tvcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) statuses.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        list.getChildAt(0).findViewById(R.id.tvshare).performClick();
        Intent chooser = shadowOf(statuses).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("\n" + text + "\n\n") && shared.endsWith("details?id=glorious.dpvideo.status"));
    }

    @Test
    public void emptyStatusListShowsExceptionToastAndNoAdapter() {
        StatusDisplayActivity statuses = openStatusList("Coming Soon");
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Exception :"));
        assertNull(((RecyclerView) statuses.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void offlineBothScreensShowConnectionError() {
        goOffline();
        start(StatusCategoryActivity.class, new Intent().putExtra("image_url_path", FOLDER + "categories.json"));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Error!", shadowOf(first).getTitle().toString());
        openStatusList("Love Status");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first != second && "Connection Error!".equals(shadowOf(second).getTitle().toString()));
    }
}
