/*
 * Opens AdActivityFirst through Robolectric's full create, start and resume setup, then walks the
 * window's view tree and prints the text of every visible text view.
 */
package glorious.dpvideo.status;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): builds the launcher screen under Robolectric, with the stand-in
 * server running, and prints what it shows. Not one of the tests: its name keeps it out of `mvn test`.
 */
public class AppStart extends ScreenBase {

    @Test
    public void start() {
        AdActivityFirst first = Robolectric.setupActivity(AdActivityFirst.class);
        System.out.println("First screen: " + first.getClass().getSimpleName());
        print(first.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print as well; a TextView that is not VISIBLE
        // is skipped, but only its own visibility is checked, so text inside a hidden group still
        // prints.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so the output follows the order of the
            // layout.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
