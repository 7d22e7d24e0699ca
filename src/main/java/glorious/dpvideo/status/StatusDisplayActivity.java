/*
 * Fetches the statuses of one category from the URL in the "image_url_path" extra and lists them
 * in a RecyclerView under the "cat_title" heading. onCreate starts a PostRequest whose reply
 * arrives in onHttpPostResponse. That method parses the reply with Gson, appends it to listImages
 * and sets a StatusListRecyclerViewAdapter. Without a connection, a dialog that cannot be
 * dismissed retries the fetch. A Facebook banner is added when isActive_adMob is true.
 */
package glorious.dpvideo.status;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import glorious.dpvideo.status.adapter.StatusListRecyclerViewAdapter;
import glorious.dpvideo.status.apputility.API;
import glorious.dpvideo.status.httprequest.PostRequest;
import glorious.dpvideo.status.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StatusDisplayActivity extends BaseActivity implements View.OnClickListener, PostRequest.HttpPostResponsable {

    private static final String TAG = "StatusCategoryActivity";
    StatusListRecyclerViewAdapter eventsListRecyclerViewAdapter;
    /**
     * Set to true by InterstitialLoadListener once an ad has been shown.
     */
    private boolean isAdLoaded;
    private List<Object> listImages;
    private RecyclerView recyclerView;
    String cat_title;
    String image_url_path;
    /**
     * Starts as null; InterstitialLoadListener reads it and shows the ad once it reports loaded.
     */
    private InterstitialAd mInterstitialAd;

    public StatusDisplayActivity() {
        this.isAdLoaded = false;
        this.listImages = new ArrayList<>();
        this.mInterstitialAd = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_display);

        Intent intet = getIntent();
        image_url_path = intet.getStringExtra("image_url_path");
        cat_title = intet.getStringExtra("cat_title");
        // The fetch starts before the views are looked up; the list is filled only when the reply
        // arrives.
        getImageList(image_url_path);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        AppCompatTextView tvtitleofcategory = (AppCompatTextView) findViewById(R.id.tvtitleofcategory);
        tvtitleofcategory.setText(cat_title);

        View btnBack = findViewById(R.id.btnback);
        btnBack.setOnClickListener(this);

        if (Glorious_Const.isActive_adMob) {
            AdView adView = new AdView(this, Glorious_Const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }

    }

    private void getImageList(String image_url_path) {
        if (API.isNetworkConnected(this)) {
            startProgressDialog();
            // Spaces become %20, so "a b" is sent as "a%20b", while image_url_path keeps the
            // unencoded string.
            new PostRequest(StatusDisplayActivity.this).sendRequest(image_url_path.replaceAll(" ", "%20"), new RequestParams());
        } else if (!API.isNetworkConnected(this)) {
            ConnectionEroor();
        }
    }

    public StatusDisplayActivity ConnectionEroor() {
        final AlertDialog alertDialog = new AlertDialog.Builder(StatusDisplayActivity.this).create();
        alertDialog.setTitle("Connection Error!");
        alertDialog.setMessage("Please check your internet connection!!!");
        // Not cancelable, so OK is the only way out; it retries the fetch, and another dialog
        // appears if still offline. The method returns null.
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.ic_warning);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getImageList(image_url_path);
            }
        });
        alertDialog.show();

        return null;
    }


    @Override
    public void onHttpPostResponse(JSONObject jsonObject, String httpurl) {
        Log.e(StatusDisplayActivity.TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        stopProgressDialog();

        Response response;
        try {
            // Only a reply whose URL equals the unencoded image_url_path is used.
            if (httpurl.equals(image_url_path)) {
                response = new Gson().fromJson(jsonObject.toString(), Response.class);

                if (response.getStatus() != null) {
                    // Appends, so a repeated matching reply adds its items after the earlier ones.
                    listImages.addAll(response.getStatus());
                    setMethod();
                }
            }
        } catch (Exception e) {
            // Parsing or adapter errors end in a short toast with the exception text.
            Toast.makeText(this, "Exception :" + e, Toast.LENGTH_SHORT).show();
        }
    }

    private void setMethod() {
        addNativeAds();
    }

    private void addNativeAds() {
        // get(0) throws on an empty list; the catch in onHttpPostResponse shows a toast and no
        // adapter is set.
        Log.e(StatusDisplayActivity.TAG, "addNativeAds: " + listImages.get(0));
        eventsListRecyclerViewAdapter = new StatusListRecyclerViewAdapter(StatusDisplayActivity.this, listImages);
        recyclerView.setAdapter(eventsListRecyclerViewAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        Log.e(StatusDisplayActivity.TAG, "onClick: ");
        // The on-screen back button reuses onBackPressed so it matches the system back key.
        switch (v.getId()) {
            case R.id.btnback:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    class InterstitialLoadListener extends AdListener{
        public InterstitialLoadListener() {
        }

        @Override
        public void onAdLoaded() {
            // Shows the ad only when it reports loaded, then records isAdLoaded so the activity
            // can tell an ad appeared.
            if (StatusDisplayActivity.this.mInterstitialAd.isLoaded()) {
                StatusDisplayActivity.this.mInterstitialAd.show();
                StatusDisplayActivity.this.isAdLoaded = true;
            }
        }
    }


}
