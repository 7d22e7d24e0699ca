/*
 * Forwards to Connectivity.isConnected and adds no other logic.
 */
package glorious.dpvideo.status.apputility;

import android.content.Context;

public class API {

    public static boolean isNetworkConnected(Context context) {
        return Connectivity.isConnected(context);
    }
}
