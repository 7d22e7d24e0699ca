/*
 * Downloads an image off the main thread, decodes it and writes it to a JPEG file, then reports
 * the file path. The type string picks the folder: "SHARE" uses the app's external files directory
 * and "SAVE" a named folder in shared external storage. doInBackground returns the saved path, or
 * null when the URL is empty or a caught exception occurs. onPostExecute passes that result on
 * only when the context is an ImagesSliderActivity.
 */
package glorious.dpvideo.status.apputility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import glorious.dpvideo.status.ImagesSliderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, String> {
    private static final String TAG = "ImageDownloader";

    /**
     * onPostExecute reaches ImagesSliderActivity by casting to that class and calling its
     * same-named method, not through this interface.
     */
    public interface ImageDownloadable {
        void OnImageDownloaded(String imagePath);
    }
    private Context context;
    private String type;
    public ImageDownloader(Context context,String type) {
        this.context = context;
        this.type=type;

    }

    @Override
    protected String doInBackground(String... params) {

        Log.e(TAG, "doInBackground: ");

        try {

            // Only the first parameter is used, and it is read as the image URL.
            if (params[0] != null && !params[0].equals("")) {

                URL url =  new URL(params[0]);
                InputStream in = url.openConnection().getInputStream();
                Bitmap bitmapimage = BitmapFactory.decodeStream(in);
                in.close();
                String sdcard = null;
                if(type.equals("SHARE") ){
                     sdcard = context.getExternalFilesDir(null)+File.separator;
                }
                else if (type.equals("SAVE")){
                    sdcard = Environment.getExternalStorageDirectory().toString()+File.separator+"BEST DP N STATUS";
                    File file = new File(sdcard);
                    // mkdir returns false when the folder already exists, but both branches append
                    // the separator, so the resulting path is the same either way.
                    if (file.mkdir()){
                        sdcard = sdcard+File.separator;
                    }
                    else
                        sdcard =sdcard+File.separator;
                }

                // A name built from the current millisecond, such as 1000 giving
                // "1000IMG_FD.jpeg", keeps saves distinct, and the delete below clears a
                // same-millisecond clash.
                File file = new File(sdcard, (System.currentTimeMillis())+"IMG_FD.jpeg");
                if (file.exists())
                    file.delete();
                OutputStream fOut = new FileOutputStream(file);

                // Quality 100 is the maximum JPEG quality. If decodeStream returned null, this
                // throws and is caught below, giving null; the stream is closed either way.
                try {
                    bitmapimage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                    fOut.flush();
                } finally {
                    fOut.close();
                }
                // The file's existence after the write is what decides between returning its path
                // and falling through to null.
                if(file.exists()){
                    Log.e(TAG, "doInBackground: existed");
                    return file.getPath();
                }
                else
                    Log.e(TAG, "doInBackground: file not exists");
            }
        } catch(Exception e) {
            Log.e(TAG, "doInBackground: exception");
            e.printStackTrace();
        }

         // Reached for an empty URL, a file missing after the write, or a caught exception.
         return null;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        Log.e(TAG, "onPostExecute: "+response);
        // For any other context the result is only logged.
        if(context instanceof ImagesSliderActivity)
        ((ImagesSliderActivity)context).OnImageDownloaded(response);

    }
}
