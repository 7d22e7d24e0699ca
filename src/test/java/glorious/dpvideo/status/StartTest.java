package glorious.dpvideo.status;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import glorious.dpvideo.status.Status.FacebookStatusCategoryListActivity;
import glorious.dpvideo.status.videoStatus.VideoHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends ScreenBase {

    @Test
    public void startButtonOpensMenuWhoseBackOpensExitScreen() {
        AdActivityFirst first = Robolectric.setupActivity(AdActivityFirst.class);
        first.findViewById(R.id.btn_start).performClick();
        OpeningStartActivity menu = follow(first, OpeningStartActivity.class);

        GridView grid = menu.findViewById(R.id.gvHome);
        assertEquals(4, grid.getAdapter().getCount());
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tvcattitle);
        assertEquals("Sad DP", name.getText().toString());

        menu.findViewById(R.id.btnTextStatus).performClick();
        assertEquals("Text Status", started(menu, StatusCategoryActivity.class).getStringExtra("cat_title"));
        menu.findViewById(R.id.btnFbStatus).performClick();
        started(menu, FacebookStatusCategoryListActivity.class);
        menu.findViewById(R.id.btnVideoStatus).performClick();
        started(menu, VideoHomeActivity.class);

        menu.onBackPressed();
        started(menu, AdActivityLast.class);
    }
}
