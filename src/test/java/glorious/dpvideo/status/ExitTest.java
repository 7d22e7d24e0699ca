/*
 * Checks the exit screen: its cross-promotion grid, what a tap on the grid opens, and where the
 * yes and no buttons lead. A last test shows that values stored through Constant and Config on one
 * activity are read back on another.
 */
package glorious.dpvideo.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExitTest extends ScreenBase {

    private static AdActivityLast openExitScreen() {
        return Robolectric.setupActivity(AdActivityLast.class);
    }

    @Test
    public void crossPromotionGridListsAppsAndTapOpensStorePage() {
        // The list is static and outlives screens, so it is emptied first, and the four entries
        // counted below come from this screen.
        MyLocalAdsService.AdData.setArrAdDataExit(new ArrayList<>());
        AdActivityLast exit = openExitScreen();
        RecyclerView grid = exit.findViewById(R.id.ad_inter_recycle_view);
        // Waits for an adapter and four bound children, one for each entry.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        assertEquals(4, MyLocalAdsService.AdData.getArrAdDataExit().size());
        String name = MyLocalAdsService.AdData.getArrAdDataExit().get(2).getApp_name();
        assertEquals(name, ((TextView) grid.getChildAt(2).findViewById(R.id.appname)).getText().toString());

        grid.getChildAt(2).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        String packageName = MyLocalAdsService.AdData.getArrAdDataExit().get(2).getPackage_name();
        // A tap opens the market: store page for that entry's package.
        assertEquals("market://details?id=" + packageName, store.getDataString());

        RecyclerView again = openExitScreen().findViewById(R.id.ad_inter_recycle_view);
        // A second exit screen shows the four kept entries without any waiting.
        assertEquals(4, again.getAdapter().getItemCount());
    }

    @Test
    public void yesGoesHomeAndNoGoesBackToStart() {
        AdActivityLast exit = openExitScreen();
        exit.findViewById(R.id.btn_yes).performClick();
        Intent home = shadowOf(exit).getNextStartedActivity();
        // Yes starts the home screen and finishes the exit screen.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME) && Intent.ACTION_MAIN.equals(home.getAction()));
        assertTrue(exit.isFinishing());

        AdActivityLast exit2 = openExitScreen();
        exit2.findViewById(R.id.btn_no).performClick();
        // No opens the launcher screen again and also finishes the exit screen.
        started(exit2, AdActivityFirst.class);
        assertTrue(exit2.isFinishing());
    }

    @Test
    public void storedFlagsKeepTheirValueForTheNextScreen() {
        // The values are set on one activity instance and read from another, so they are kept
        // outside any single activity.
        Constant.setflage(Robolectric.setupActivity(AdActivityFirst.class), 3);
        Config.setReward(Robolectric.setupActivity(AdActivityFirst.class), 1);
        AdActivityFirst next = Robolectric.setupActivity(AdActivityFirst.class);
        assertEquals(3, Constant.getflage(next));
        assertEquals(1, Config.getReward(next));
    }
}
