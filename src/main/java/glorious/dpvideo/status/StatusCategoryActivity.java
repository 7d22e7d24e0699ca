/*
 * Loads one status category from the URL passed in the "image_url_path" extra and shows its items
 * in a RecyclerView under the "cat_title" heading. onCreate starts the request through
 * PostRequest, which answers in onHttpPostResponse. That method parses the JSON with Gson, appends
 * the items to listImages and builds the adapter. Tapping a row passes that item's URL and title
 * to StatusDisplayActivity under the same two extra names, so the next screen fetches one level
 * down. Without a connection, a dialog that cannot be dismissed retries the fetch.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import glorious.dpvideo.status.adapter.EventsListRecyclerViewAdapter;
import glorious.dpvideo.status.apputility.API;
import glorious.dpvideo.status.apputility.RecyclerItemClickListener;
import glorious.dpvideo.status.httprequest.PostRequest;
import glorious.dpvideo.status.model.Response;
import glorious.dpvideo.status.model.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StatusCategoryActivity extends BaseActivity implements View.OnClickListener, PostRequest.HttpPostResponsable {

    String image_url_path;
    private RecyclerView recyclerView;
    private static final String TAG = "StatusCategoryActivity";
    private boolean isAdLoaded;
    /**
     * Holds the parsed items; the click handler looks rows up here by position, so the adapter
     * must be built from this same list.
     */
    private List<Object> listImages;
    EventsListRecyclerViewAdapter eventsListRecyclerViewAdapter;
    private LinearLayout mAdView;
    String cat_title;

    public StatusCategoryActivity() {
        this.isAdLoaded = false;
        this.listImages = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_category);

        Intent intet = getIntent();
        image_url_path = intet.getStringExtra("image_url_path");
        cat_title = intet.getStringExtra("cat_title");
        // The fetch starts before the list and title views are looked up; its result is applied
        // only in onHttpPostResponse.
        getImageList(image_url_path);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        AppCompatTextView tvtitleofcategory = (AppCompatTextView) findViewById(R.id.tvtitleofcategory);
        tvtitleofcategory.setText(cat_title);

        View btnBack = findViewById(R.id.btnback);
        btnBack.setOnClickListener(this);

        // The AdMob banner goes into the adView container and the Facebook banner below into
        // banner_container; both depend on isActive_adMob.
        if (Glorious_Const.isActive_adMob) {
            mAdView = (LinearLayout) findViewById(R.id.adView);
            AdView mAdView1 = new AdView(this);
            mAdView1.setAdSize(AdSize.BANNER);
            mAdView1.setAdUnitId(Glorious_Const.AD_MOB_BANNER_AD_PUB_ID);

            AdRequest request = new AdRequest.Builder().build();
            mAdView1.loadAd(request);

            mAdView.addView(mAdView1);
        }

        if (Glorious_Const.isActive_adMob) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Glorious_Const.FB_BANNER_PUB_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intetn = new Intent(getApplicationContext(), StatusDisplayActivity.class);
                // position indexes listImages and each element is cast to Status; any other
                // element type would throw ClassCastException.
                Status data = (Status) listImages.get(position);

                intetn.putExtra("image_url_path", data.getStatusUrl());
                intetn.putExtra("cat_title", data.getStatusCatTitle());

                startActivity(intetn);
            }
        }));

    }

    private void getImageList(String image_url_path) {
        if (API.isNetworkConnected(this)) {
            startProgressDialog();
            // Spaces become %20, so "cat one.json" is sent as "cat%20one.json", while
            // image_url_path keeps the unencoded string.
            new PostRequest(StatusCategoryActivity.this).sendRequest(image_url_path.replaceAll(" ", "%20"), new RequestParams());
        } else if (!API.isNetworkConnected(this)) {
            ConnectionEroor();
        }
    }

    public StatusCategoryActivity ConnectionEroor() {
        final AlertDialog alertDialog = new AlertDialog.Builder(StatusCategoryActivity.this).create();
        alertDialog.setTitle("Connection Error!");
        alertDialog.setMessage("Please check your internet connection!!!");
        // Not cancelable, so OK is the only way out; OK retries the fetch, and if still offline
        // another dialog appears. The method returns null.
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
        Log.e(StatusCategoryActivity.TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        stopProgressDialog();

        Response response;
        try {
            // Only a reply whose URL equals the unencoded image_url_path is used.
            if (httpurl.equals(image_url_path)) {
                response = new Gson().fromJson(jsonObject.toString(), Response.class);

                if (response.getStatus() != null) {
                    // Appends rather than replaces, so a second matching reply adds its items
                    // after the first ones.
                    listImages.addAll(response.getStatus());
                    setMethod();
                }
            }
        } catch (Exception e) {
            // Any failure here, from JSON parsing to adapter setup, ends in a short toast with the
            // exception text.
            Toast.makeText(this, "Exception :" + e, Toast.LENGTH_SHORT).show();
        }
    }

    private void setMethod() {
        addNativeAds();
    }

    private void addNativeAds() {
        // get(0) throws when the reply's list is empty; the exception reaches the catch in
        // onHttpPostResponse, which shows a toast, and no adapter is set.
        Log.e(StatusCategoryActivity.TAG, "addNativeAds: " + listImages.get(0));
        eventsListRecyclerViewAdapter = new EventsListRecyclerViewAdapter(StatusCategoryActivity.this, listImages);
        recyclerView.setAdapter(eventsListRecyclerViewAdapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void onClick(View v) {
        Log.e(StatusCategoryActivity.TAG, "onClick: ");

        // The on-screen back button goes through onBackPressed so it behaves like the system back
        // key.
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
}
