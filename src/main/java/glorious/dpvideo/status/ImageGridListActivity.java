/*
 * Loads a list of images from the server address passed in the launching intent and shows them in
 * a grid, with the category title above it and an optional Facebook Audience Network banner below.
 * getImageList posts the request. onHttpPostResponse parses the JSON with Gson into Response,
 * fills the shared listImages list and refreshes the grid adapter. Tapping a cell opens
 * ImagesSliderActivity with the whole list and the tapped index. With no network, a non-cancelable
 * dialog appears, and its OK button retries the same request.
 */
package glorious.dpvideo.status;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import glorious.dpvideo.status.adapter.GvDpImageListAdapter;
import glorious.dpvideo.status.apputility.API;
import glorious.dpvideo.status.httprequest.PostRequest;
import glorious.dpvideo.status.model.Images;
import glorious.dpvideo.status.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImageGridListActivity extends BaseActivity implements PostRequest.HttpPostResponsable, View.OnClickListener {

    private static final String TAG = "MainActivity";

    GridView gvDpImage;
    GvDpImageListAdapter gvDpImageListAdapter;

    /**
     * Page counter passed to getImageList; at 1, the first successful response replaces the list
     * instead of appending to it.
     */
    int count = 1;
    String image_url_path;
    String cat_title;

    private boolean isAdLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_grid_list);

        Intent intent = getIntent();
        // Both extras come from the launching intent; image_url_path must be non-null, because
        // getImageList calls replaceAll on it.
        image_url_path = intent.getStringExtra("image_url_path");
        cat_title = intent.getStringExtra("cat_title");

        getImageList(count, image_url_path);

        ImageView imgbck = (ImageView) findViewById(R.id.btnback);
        imgbck.setOnClickListener(this);

        if (Glorious_Const.isActive_adMob) {
            AdView adView = new AdView(ImageGridListActivity.this, Glorious_Const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Request an ad
            adView.loadAd();

        }

        AppCompatTextView title = (AppCompatTextView) findViewById(R.id.tvtitleofcategory);
        title.setText(cat_title);

        gvDpImage = (GridView) findViewById(R.id.gvDpImage);
        // listImages is initialised when the activity object is created, so the adapter receives
        // the same non-null list that onHttpPostResponse later fills.
        gvDpImageListAdapter = new GvDpImageListAdapter(this, listImages);
        gvDpImage.setAdapter(gvDpImageListAdapter);

        gvDpImage.setOnItemClickListener(new GridItemClickListener());
    }

    private void getImageList(int count, String image_url_path) {
        if (API.isNetworkConnected(this)) {
            startProgressDialog();
            PostRequest postRequest = new PostRequest(this);
            RequestParams params = new RequestParams();
            // Spaces are percent-encoded so the path forms a valid URL, e.g. "cat a/list" becomes
            // "cat%20a/list"; the request parameters are empty.
            postRequest.sendRequest(image_url_path.replaceAll(" ", "%20"), params);

        } else if (!API.isNetworkConnected(this)) {
            ConnectionEroor();
        }

    }

    class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps before the first response has filled the list do nothing.
            if (listImages.size() > 0) {
                Intent intent = new Intent(getApplicationContext(), ImagesSliderActivity.class);
                intent.putExtra("position", position);
                // The list travels as a Serializable extra, which ArrayList supports; the slider
                // reads it back with getSerializableExtra.
                intent.putExtra("list", (Serializable) listImages);
                startActivity(intent);
            }
        }
    }

    public ImageGridListActivity ConnectionEroor() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Connection Error!");
        alertDialog.setMessage("Please check your internet connection!!!");
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.ic_warning);
        // OK calls getImageList again with the same count and path, so the dialog reappears while
        // the network is still down.
        alertDialog.setButton("OK", new RetryClickListener());
        alertDialog.show();
        return null;
    }

    class RetryClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Reruns the request; getImageList rechecks connectivity first.
            getImageList(count, image_url_path);
        }
    }

    private List<Images> listImages = new ArrayList<>();

    @Override
    public void onHttpPostResponse(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        stopProgressDialog();
        try {
            // Only responses for the stored image path are handled; other URLs are ignored apart
            // from stopping the progress dialog above.
            if (httpurl.equals(image_url_path)) {
                Response response = new Gson().fromJson(jsonObject.toString(), Response.class);

                // A null or empty final list leaves the grid unchanged, keeping any images already
                // shown.
                if (response.getFinal() != null && response.getFinal().size() > 0) {
                    if (count == 1) {
                        listImages.clear();
                    }
                    listImages.addAll(response.getFinal());
                    gvDpImageListAdapter.notifyDataSetChanged();

                }
            }
        } catch (Exception e) {
            // Any parse or runtime failure is shown to the user as a short toast holding the
            // exception text.
            Toast.makeText(this,"Exception :"+e,Toast.LENGTH_SHORT).show();
        }
    }

    private InterstitialAd mInterstitialAd = null;

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick: ");
        switch (v.getId()) {
            case R.id.btnback:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish after super.onBackPressed closes the activity even if the base class does not.
        super.onBackPressed();
        finish();
    }
}
