/*
 * Loads a remote image into an ImageView with Picasso, building the address from a fixed base
 * location plus the given relative path.
 */
package glorious.dpvideo.status.apputility;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class AppUtils {
    private static final String TAG = "AppUtils";

    public void setImage(final String imageUrl, final ImageView imageView,final int errorImageId, final Context context) {
        Log.d(TAG, "setImage() called with: imageUrl = [" + imageUrl + "], imageView = [" + imageView + "]");
        // A null or empty path returns without loading, so the view keeps whatever image it
        // already had.
        if (imageUrl != null && !imageUrl.equals("")) {

            // The post runs the load on the UI thread after pending layout, and fit() scales the
            // image to the view's measured size.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "run: http://www.dpstatus.example/files/BEST_DP_N_STATUS/" +imageUrl);
                    Picasso.with(context).load("http://www.dpstatus.example/files/BEST_DP_N_STATUS/" +imageUrl).fit().into(imageView);

                }
            });

        }

    }
}
