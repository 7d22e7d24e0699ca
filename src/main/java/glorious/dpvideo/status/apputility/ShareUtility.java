/*
 * Opens the system share chooser with plain text made of the given string, then a fixed promotion
 * sentence and a store link built from this app's package name. Any exception while building or
 * starting the intent is swallowed, so a failed share gives no feedback.
 */
package glorious.dpvideo.status.apputility;

import android.content.Context;
import android.content.Intent;

public class ShareUtility {

    public void shareApplicatioin(Context context, String tempstring){

        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_PACKAGE_NAME,context.getPackageName());
            String text = tempstring+"-To View More Your Favourite DP Image and Status Download Our Android App Here :- https://play.google.com/store/apps/details?id="+context.getPackageName();

            i.putExtra(Intent.EXTRA_TEXT, text );
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // createChooser shows the picker each time rather than going straight to a saved
            // default app.
            context.startActivity(Intent.createChooser(i, "choose one"));



        } catch(Exception e) {
        }

    }
}
