/*
 * Keeps one integer flag in a SharedPreferences file and holds two static id fields that other
 * code can set. setflage stores the flag, and getflage returns it, or 0 if it was never set.
 */
package glorious.dpvideo.status;

import android.content.Context;
import android.content.SharedPreferences;

public class Constant {

    private static final int FLAGE = 0;
    public static int fb_id=0;
    public static int admob_id;

    public static void setflage(Context context,int flag) {
        // FLAGE+"" turns 0 into the file name "0", and mode 0 is MODE_PRIVATE.
        SharedPreferences sharedpreferences = context.getSharedPreferences(FLAGE+"",
                0);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("Flage",flag);


        editor.apply();
    }

    public static int getflage(Context context) {
        int nmm = 0;
        try {
            SharedPreferences sharedpreferences = context.getSharedPreferences(FLAGE+"",
                    0);
            nmm = sharedpreferences.getInt("Flage", 0) ;
        } catch (Exception e) {            nmm = Integer.parseInt("");
        }
        return nmm;
    }
}
