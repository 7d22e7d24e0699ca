package glorious.dpvideo.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;

import glorious.dpvideo.status.videoStatus.VideoDetailActivity;
import glorious.dpvideo.status.videoStatus.VideoHomeActivity;
import glorious.dpvideo.status.videoStatus.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class VideoTest extends ScreenBase {

    private static final String SHEET = "http://gsx2json.com/api?id=YOUR_SHEET_ID&sheet=";

    private static void assertOpensSheet(VideoHomeActivity home, int tile, int sheet, String name) {
        home.findViewById(tile).performClick();
        Intent intent = started(home, VideoListActivity.class);
        assertEquals(SHEET + sheet + "&columns=false", intent.getStringExtra("video_url"));
        assertEquals(name, intent.getStringExtra("Name"));
    }

    @Test
    public void tilesOpenTheirSheets() {
        VideoHomeActivity home = Robolectric.setupActivity(VideoHomeActivity.class);
        assertOpensSheet(home, R.id.ivlove, 1, "Love Video");
        assertOpensSheet(home, R.id.ivcute, 2, "Cute Video");
        assertOpensSheet(home, R.id.ivfunny, 3, "Funny Video");
        assertOpensSheet(home, R.id.ivRomantic, 5, "Romantic Video");
        assertOpensSheet(home, R.id.ivbrithday, 6, "BrithDay Video");
        assertOpensSheet(home, R.id.ivInspirational, 7, "Inspirational Video");
        assertOpensSheet(home, R.id.ivfriedship, 8, "Friend Video");
    }

    @Test
    public void sadTileStaysLockedUntilRewardThenOpensDirectly() {
        VideoHomeActivity home = Robolectric.setupActivity(VideoHomeActivity.class);
        ImageView sad = home.findViewById(R.id.ivsad);
        assertTrue(sad.getDrawable() instanceof BitmapDrawable);
        sad.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        MobileAds.getRewardedVideoAdInstance(home).getRewardedVideoAdListener().onRewarded(new RewardItem() { });
        assertEquals(1, Config.getReward(home));
        assertEquals(home.getColor(R.color.amber), ((ColorDrawable) sad.getDrawable()).getColor());
        assertEquals("Sad Video", started(home, VideoListActivity.class).getStringExtra("Name"));

        VideoHomeActivity again = Robolectric.setupActivity(VideoHomeActivity.class);
        assertTrue(((ImageView) again.findViewById(R.id.ivsad)).getDrawable() instanceof ColorDrawable);
        assertOpensSheet(again, R.id.ivsad, 4, "Sad Video");
    }

    @Test
    public void lockedSadTileWithAdsOffOpensNothing() {
        Glorious_Const.isActive_adMob = false;
        try {
            VideoHomeActivity home = Robolectric.setupActivity(VideoHomeActivity.class);
            home.findViewById(R.id.ivsad).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            Glorious_Const.isActive_adMob = true;
        }
    }

    @Test
    public void sheetRowsAreListedAndTapOpensDetail() {
        Intent intent = new Intent().putExtra("video_url", SHEET + "4&columns=false").putExtra("Name", "Sad Video");
        VideoListActivity list = start(VideoListActivity.class, intent);
        assertEquals("Sad Video", ((TextView) list.findViewById(R.id.MonthName)).getText().toString());
        ListView rows = list.findViewById(R.id.listview);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 1);
        assertEquals("Empty Bench", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_description)).getText().toString());

        rows.getChildAt(1).findViewById(R.id.lvlist).performClick();
        Intent detail = started(list, VideoDetailActivity.class);
        assertEquals("Empty Bench", detail.getStringExtra("name"));
        assertTrue(detail.getStringExtra("url").startsWith("http://www.dpstatus.example/files/videos/"));
        assertTrue(detail.hasExtra("id"));
    }

    @Test
    public void failedSheetFetchShowsErrorToast() {
        start(VideoListActivity.class, new Intent().putExtra("video_url", SHEET + "9&columns=false").putExtra("Name", "None"));
        waitForToast("Error");
    }

    @Test
    public void detailShowsNameAndPlaysTheVideo() {
        String url = "http://www.dpstatus.example/files/videos/sad1.mp4";
        VideoDetailActivity detail = start(VideoDetailActivity.class, new Intent().putExtra("name", "Rainy Day").putExtra("url", url));
        assertEquals("Rainy Day", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) detail.findViewById(R.id.videoView));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
