/*
 * Shows a full-screen exit screen with three kinds of promotion and two buttons. onCreate sets the
 * layout, starts an interstitial load and a native-ad scroll strip, spins the img1 view, then
 * calls the private setContentView() to wire the buttons and fill the grid. The grid reads its
 * list from the static store in MyLocalAdsService.AdData. When that list is empty, AdDataExitFetch
 * posts this app's package to the ad server on a background thread and fills the store, and showAd
 * then runs again on the UI thread. Tapping a grid item opens that app's store page, and Back
 * shows the interstitial when one is loaded.
 */
package glorious.dpvideo.status;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdActivityLast extends Activity implements View.OnClickListener {

    public static final String HOST_URL = "http://adhost.example/prank_adservice/";
    ListView listView;
    /**
     * Working list of house ads. showAd replaces it with whatever the static store holds, and
     * getAdDataExit appends to it on the background thread before publishing it back to the store.
     */
    ArrayList<MyLocalAdsService.AdData> arrAdData = new ArrayList<>();
    /**
     * Last value of the server's success field; getAdDataExit parses the data array only when it
     * is 1.
     */
    int success = 0;
    private Context mContext;
    Button btnYes, btnNo;
    RecyclerView ad_exit_recycle_view;
    private NativeAdsManager manager;
    private NativeAdScrollView nativeAdScrollView;
    TextView txt_nav, txt_privacyPolicy;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adview_layout_last);

        mContext = this;


        // Created in every case, so onBackPressed and onDestroy can always use it. It is loaded
        // only when isActive_adMob is true; with the flag off, isAdLoaded stays false and Back
        // simply finishes.
        interstitialAd = new InterstitialAd(this, Glorious_Const.FB_INTRESTITIAL_AD_PUB_ID_1);
        if (Glorious_Const.isActive_adMob) {

            interstitialAd.loadAd();
            try {
                // The listener is attached after loadAd is called, and onInterstitialDismissed is
                // its only callback that does anything.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Closing the interstitial is what ends the activity after Back was
                        // pressed with an ad ready. finish only queues teardown, so the loadAd
                        // call that follows still runs.
                        finish();
                        interstitialAd.loadAd();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }catch (Exception e){

            }
        }



        // Requests up to five native ads; nothing appears until they have loaded.
        manager = new NativeAdsManager(this, Glorious_Const.FB_NATIVE_PUB_ID_2, 5);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Built only after the ads arrive, because the scroll view pages through ads the
                // manager already holds. If onAdError fires instead, hscrollContainer stays empty.
                nativeAdScrollView = new NativeAdScrollView(AdActivityLast.this, manager, NativeAdView.Type.HEIGHT_120);
                LinearLayout hscrollContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
                hscrollContainer.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError error) {

            }
        });
        manager.loadAds(NativeAd.MediaCacheFlag.ALL);

        // Spins 0 to 360 degrees around the view's own centre (0.5, 0.5 relative to itself). With
        // the linear interpolator and a 3000 ms duration, the view turns at a steady 120 degrees
        // per second and never stops.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(3000);//Set animation duration
        rotateAnimation.setRepeatCount(Animation.INFINITE);//Repeat animation indefinitely

        //Set animation to image view
        findViewById(R.id.img1).startAnimation(rotateAnimation);


        // Calls the private no-argument overload. It must run after
        // setContentView(R.layout.adview_layout_last), or findViewById cannot find the buttons and
        // the grid.
        setContentView();
    }


    private void setContentView() {


        btnNo = (Button) findViewById(R.id.btn_no);
        btnNo.setOnClickListener(this);
        btnYes = (Button) findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(this);
        // Reuses the list cached in the static store, so a later visit skips the network request.
        arrAdData = MyLocalAdsService.AdData.getArrAdDataExit();
        if (arrAdData.size() > 0) {
            showAd();
        } else {
            // The AsyncTask keeps the HTTP request off the UI thread, and its onPostExecute calls
            // showAd when the request is done.
            new AdDataExitFetch().execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No opens AdActivityFirst and finishes this screen, so it is not left on the back
            // stack.
            case R.id.btn_no:
                Intent intent = new Intent(AdActivityLast.this, AdActivityFirst.class);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
                finish();
                break;

            case R.id.btn_yes:
                // Yes sends the user to the home screen instead of going back, then finishes this
                // activity.
                Intent intenthome = new Intent(Intent.ACTION_MAIN);
                intenthome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intenthome.addCategory(Intent.CATEGORY_HOME);
                startActivity(intenthome);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is ready it is shown instead of closing, and its dismiss callback
        // finishes the activity.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }

    private void callWhenAdNotVisible() {

    }

    private void showAd() {
        // Re-reads the static store, because after a fetch the parsed results are held there.
        arrAdData = MyLocalAdsService.AdData.getArrAdDataExit();
        boolean isAdVisible = false;

        if (arrAdData.size() > 0) {
            isAdVisible = true;
        } else {
            isAdVisible = false;
        }

        if (isAdVisible) {

            ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
            ad_exit_recycle_view.setHasFixedSize(true);
            ad_exit_recycle_view.setLayoutFrozen(true);
            // Four columns filled row by row: for example, position 5 lands in the second row,
            // second column.
            GridLayoutManager llm = new GridLayoutManager(this, 4);
            llm.setOrientation(GridLayoutManager.VERTICAL);
            ad_exit_recycle_view.setLayoutManager(llm);

            AdViewAdapter adViewAdapter = new AdViewAdapter(mContext, arrAdData);
            ad_exit_recycle_view.setAdapter(adViewAdapter);
            // The click handler indexes arrAdData, the same list instance given to the adapter, so
            // the position matches the tapped cell.
            ItemClickSupport.addTo(ad_exit_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                }
            });


        } else {
            callWhenAdNotVisible();
        }
    }

    private void gotoAppStore(String appname, String packagename) {
        try {
            // Tries the store app's market: scheme first. If no activity can handle it, the
            // ActivityNotFoundException triggers the web-page fallback with the same package id.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    /**
     * Runs getAdDataExit off the UI thread, then redraws the grid on the UI thread.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }

    }

    /**
     * A blocking call meant for doInBackground. It posts the packagename form field and expects
     * JSON shaped like {success:1, data:[{app_name, package_name, app_icon}, ...]}, adding one
     * AdData per entry. Any network or parse failure is swallowed and stops the loop, so entries
     * already published stay in the store.
     */
    private void getAdDataExit() {

        String adurl = HOST_URL + "getalladswithadid.php";

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", Glorious_Const.APP_PACKAGE));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i("Response AdPopup: ", "" + result);

            JSONObject jsonObject = new JSONObject(result);


            // getInt throws JSONException when success is missing, which ends the parse in the
            // catch below.
            success = jsonObject.getInt("success");
            if (success == 1) {


                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                    String app_name = jsonObject2.getString("app_name");
                    String package_name = jsonObject2.getString("package_name");
                    String app_icon = jsonObject2.getString("app_icon");

                    MyLocalAdsService.AdData adData = new MyLocalAdsService.AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);

                    arrAdData.add(adData);
                    // Publishes the whole list after each entry, so the store keeps every item
                    // parsed before a later entry fails.
                    MyLocalAdsService.AdData.setArrAdDataExit(arrAdData);

                }
            }

        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }
    }


    /**
     * Binds each AdData to an adview_listitem cell, with the icon loaded from its URL and the name
     * set as 12sp text.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        int layoutResourceId;
        ArrayList<MyLocalAdsService.AdData> data = new ArrayList<>();
        Context context;

        public AdViewAdapter() {
            super();
        }


        public AdViewAdapter(Context context, ArrayList<MyLocalAdsService.AdData> contals) {
            // Keeps the caller's list rather than a copy, so changes to that list show up on the
            // next bind.
            this.data = contals;
            this.context = context;

        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adview_listitem, parent, false);
            AdViewHolderView viewHolder = new AdViewHolderView(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AdViewHolderView holder, final int position) {
            MyLocalAdsService.AdData adData = data.get(position);
            // Picasso loads the icon URL asynchronously into the cell's image view.
            Picasso.with(mContext)
                    .load(adData.getApp_icon())
                    .into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // setTextSize(float) uses scaled pixels, so 12 follows the user's font-size setting.
            holder.appname.setTextSize(12);
        }


        @Override
        public int getItemCount() {
            return data.size();
        }
    }


}
