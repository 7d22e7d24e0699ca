package glorious.dpvideo.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import glorious.dpvideo.status.Status.FacebookStatusCategoryListActivity;
import glorious.dpvideo.status.Status.FacebookStatusDisplayerActivity;
import glorious.dpvideo.status.Status.FacebookStatusHelper;
import glorious.dpvideo.status.Status.FacebookStatusListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OfflineStatusTest extends ScreenBase {

    private static FacebookStatusCategoryListActivity openCategories() {
        // A device's package always carries its signing certificate.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("glorious.dpvideo.status");
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
        return Robolectric.setupActivity(FacebookStatusCategoryListActivity.class);
    }

    @Test
    public void categoriesShowCountsFetchKvAndTapOpensTheList() {
        FacebookStatusCategoryListActivity screen = openCategories();
        ListView list = screen.findViewById(R.id.facebookcategories);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Love", ((TextView) row.findViewById(R.id.categoryname)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(R.id.categorycount)).getText().toString());
        waitUntil(() -> "http://www.dpstatus.example/files/more-apps.html".equals(FacebookStatusCategoryListActivity.URL));
        assertEquals("1", FacebookStatusCategoryListActivity.type);

        list.performItemClick(null, 1, 1);
        assertEquals("Friendship", started(screen, FacebookStatusListActivity.class).getStringExtra("categoryname"));
        screen.onBackPressed();
        assertTrue((started(screen, OpeningStartActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void categorySearchFiltersNames() {
        FacebookStatusCategoryListActivity screen = openCategories();
        ListView list = screen.findViewById(R.id.facebookcategories);
        ((EditText) screen.findViewById(R.id.search)).setText("  Mot ");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Motivation", list.getAdapter().getItem(0));
    }

    @Test
    public void statusListTapOnFilteredRowOpensPagerAtIndexInFullList() {
        FacebookStatusListActivity screen = start(FacebookStatusListActivity.class, new Intent().putExtra("categoryname", "Love"));
        ListView list = screen.findViewById(R.id.facebookstatuses);
        assertEquals(7, list.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.search)).setText("SMILE");
        assertEquals(1, list.getAdapter().getCount());
        String status = list.getAdapter().getItem(0).toString();
        assertTrue(status.toLowerCase().contains("smile"));

        list.performItemClick(null, 0, 0);
        Intent intent = started(screen, FacebookStatusDisplayerActivity.class);
        assertEquals("Love", intent.getStringExtra("statuscategoryname"));
        ((EditText) screen.findViewById(R.id.search)).setText("");
        int index = intent.getIntExtra("statuscategoryindex", -1);
        assertEquals(status, list.getAdapter().getItem(index).toString());
    }

    @Test
    public void pagerCountsMovesCopiesAndShares() {
        Intent intent = new Intent().putExtra("statuscategoryname", "Attitude").putExtra("statuscategoryindex", 4);
        FacebookStatusDisplayerActivity pager = start(FacebookStatusDisplayerActivity.class, intent);
        TextView page = pager.findViewById(R.id.page);
        ViewPager viewPager = pager.findViewById(R.id.awesomepager);
        assertEquals("5/6", page.getText().toString());
        pager.findViewById(R.id.nexticon).performClick();
        assertEquals("6/6", page.getText().toString());
        pager.findViewById(R.id.nexticon).performClick();
        assertEquals(5, viewPager.getCurrentItem());
        pager.findViewById(R.id.previcon).performClick();
        assertEquals("5/6", page.getText().toString());
        pager.findViewById(R.id.randicon).performClick();
        assertEquals((viewPager.getCurrentItem() + 1) + "/6", page.getText().toString());

        String shown = FacebookStatusHelper.getInstance(pager).getStatusForCategory("Attitude").get(viewPager.getCurrentItem());
        pager.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) pager.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied to clipboard.", ShadowToast.getTextOfLatestToast());

        pager.findViewById(R.id.shareicon).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(shown, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
