/*
 * Stores one integer reward value in a private SharedPreferences file. setReward writes it
 * asynchronously through apply, and getReward reads it back, returning 0 when nothing was stored
 * or the read fails.
 */
package glorious.dpvideo.status;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {

    private static final String PREF_NAME = "setapi_key"  ;

    //Save in share prefrance
    public static void setReward(Context context, int Reward) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("value",Reward);


        editor.apply();
    }

    public static int getReward(Context context) {
        int nmm = 0;
        try {
            SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
            nmm = sharedpreferences.getInt("value", 0) ;
        } catch (Exception e) {
        }
        return nmm;
    }
}
