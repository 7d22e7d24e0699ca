/*
 * Shows a list of videos fetched as JSON from a URL passed in the launching intent, and opens a
 * detail screen for the tapped row, showing an interstitial ad first when one is loaded. onCreate
 * reads the extras, sets the title and starts loadVideoList. That call's asynchronous callback
 * fills dataModels and only then attaches the adapter. The adapter's getView recreates both
 * interstitials on each bind and wires the row clicks. A click stores the row in POSITION_VALUE
 * and the ad network in ad_id, so the ad close callbacks can open the detail screen for that row.
 * Back navigation returns to the home screen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package glorious.dpvideo.status.videoStatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import glorious.dpvideo.status.Glorious_Const;
import glorious.dpvideo.status.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {
    ActionBar actionBar;
    /**
     * Created with the activity but attached to the list only after the data arrives, because
     * getCount reads dataModels.size() and dataModels is null until then.
     */
    VideoListAdapter videoListAdapter = new VideoListAdapter();
    ListView listview;
    /**
     * Set on each click: 1 means the AdMob interstitial was chosen and 2 the Facebook one. Each
     * close callback opens the detail screen only when ad_id matches its own network.
     */
    int ad_id;
    /**
     * Stays null until the load callback succeeds; every adapter method that reads it depends on
     * that having happened.
     */
    ArrayList<User> dataModels ;
    String video_url, video_name;
    // Row that was tapped last; opened once an interstitial is closed
    private int POSITION_VALUE;
    private InterstitialAd interstitialAd;
    private LinearLayout mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    RecyclerView recycleview;
    private int[] bgColors = new int[]{R.color.t_pink, R.color.t_lime, R.color.t_cyan};
    LinearLayout toolbarnew;
    ImageView back;
    TextView MonthName;

    ImageView shareNew;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // The AdMob banner is built in code and added into the adView container, so the layout
        // only needs to provide the empty LinearLayout.
        if (Glorious_Const.isActive_adMob) {
            this.mAdView = (LinearLayout) findViewById(R.id.adView);
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(Glorious_Const.AD_MOB_BANNER_AD_PUB_ID);
            adView.loadAd(new AdRequest.Builder().build());
            this.mAdView.addView(adView);
        }
        // The same flag also gates the Facebook banner, so both banners appear together or not at
        // all.
        if (Glorious_Const.isActive_adMob) {
            com.facebook.ads.AdView adView2 = new com.facebook.ads.AdView(this, Glorious_Const.FB_BANNER_PUB_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            ((LinearLayout) findViewById(R.id.banner_container)).addView(adView2);
            adView2.loadAd();
        }


        toolbarnew = findViewById(R.id.toolbarnew);
        back = findViewById(R.id.back);
        MonthName = findViewById(R.id.MonthName);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoListActivity.this.onBackPressed();
            }
        });
        // Without extras, video_url stays null and video_name is never set, so the title is empty.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            video_url = null;
        } else {
            video_url = extras.getString("video_url");
            video_name = extras.getString("Name");
        }
        MonthName.setText(video_name);
        listview = (ListView) findViewById(R.id.listview);

        // Must run after listview is found, since the callback sets the adapter on it.
        loadVideoList();
    }


    /**
     * AQuery fetches video_url asynchronously and delivers the result to the callback. A null
     * object means the request or parse failed; in that case only a toast is shown and the list
     * keeps no adapter.
     */
    private void loadVideoList() {
        AQuery aq = new AQuery(VideoListActivity.this);
        aq.ajax(video_url, JSONObject.class, new AjaxCallback<JSONObject>() {
            public void callback(String url, JSONObject object, AjaxStatus status) {

                if (object != null) {
                    JsonParser parser = new JsonParser();
                    // The org.json object is turned back into text and reparsed so that Gson can
                    // map it onto the User model.
                    JsonElement mJsonElement = parser.parse(object.toString());
                    Type type = new TypeToken<User>() {
                    }.getType();
                    User jsonFormate = new Gson().fromJson(mJsonElement, type);
                    // The top-level response is read as one User whose rows are the entries shown
                    // in the list.
                    dataModels=     jsonFormate.getRows();
                    listview.setAdapter(videoListAdapter);

                } else {
                    Toast.makeText(VideoListActivity.this, "Error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads the AdMob interstitial held in mInterstitialAd. It is called once when the ad is
     * created and again after each close, so the next even-row tap can find an ad ready.
     */
    private void requestNewInterstitial() {
        this.mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }




    public class VideoListAdapter extends BaseAdapter {

        public int getCount() {
            // This is safe to call only because the adapter is attached after dataModels has been
            // assigned.
            return dataModels.size();
        }

        public Object getItem(int position) {
            // Returns the position itself rather than a model; the click code reads dataModels
            // directly instead of using this.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            LayoutInflater mInflater = (LayoutInflater) VideoListActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // A recycled row already carries its ViewHolder in its tag, so inflating and looking
            // up views happens only for new rows.
            if (convertView == null) {
                holder = new ViewHolder();


                convertView = mInflater.inflate(R.layout.row_item, parent, false);
                holder.txt_description = (TextView) convertView.findViewById(R.id.txt_description);
                holder.lvlist=convertView.findViewById(R.id.lvlist);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both interstitial fields are replaced every time any row is bound, so a click shows
            // whichever pair was created last, not one tied to this row. The Facebook one being
            // replaced is destroyed first.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(getApplicationContext(), Glorious_Const.FB_INTRESTITIAL_AD_PUB_ID_1);
            if (Glorious_Const.isActive_adMob) {
                interstitialAd.loadAd();
                try {
                    interstitialAd.setAdListener(new InterstitialAdListener() {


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

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        // When ad_id is 2, dismissing the Facebook ad opens the detail screen for
                        // the row stored in POSITION_VALUE. The ad is then loaded again for the
                        // next odd-row tap.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (ad_id == 2) {
                                Intent intent = new Intent(VideoListActivity.this, VideoDetailActivity.class);
                                intent.putExtra("id", dataModels.get(POSITION_VALUE).getId());
                                intent.putExtra("url", dataModels.get(POSITION_VALUE).getUrl());
                                intent.putExtra("name", dataModels.get(POSITION_VALUE).getName());
                                startActivity(intent);
                            }

                            interstitialAd.loadAd();
                        }
                    });
                } catch (Exception e) {
                }
            }

            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
            if (Glorious_Const.isActive_adMob) {
                try {
                    mInterstitialAd.setAdUnitId(Glorious_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_2);
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            // AdMob counterpart of the Facebook dismiss handler: it acts only for
                            // ad_id 1, then requests a fresh ad.
                            if (ad_id == 1) {
                                Intent intent = new Intent(VideoListActivity.this, VideoDetailActivity.class);
                                intent.putExtra("id", dataModels.get(POSITION_VALUE).getId());
                                intent.putExtra("url", dataModels.get(POSITION_VALUE).getUrl());
                                intent.putExtra("name", dataModels.get(POSITION_VALUE).getName());
                                startActivity(intent);
                            }
                            requestNewInterstitial();
                        }

                        public void onAdLoaded() {
                        }
                    });
                    requestNewInterstitial();
                } catch (Exception e) {
                }
            }
            holder.txt_description.setText(dataModels.get(position).getName());
            holder.lvlist.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The row is saved before any ad is shown, because the shared close callbacks
                    // have no position of their own and read only this field. For example, a tap
                    // on row 3 sets ad_id to 2. If the Facebook ad is ready, it is shown, and
                    // dismissing it opens dataModels.get(3).
                    POSITION_VALUE = position;
                    // Even rows show the AdMob interstitial, odd rows the Facebook one
                    if (position % 2 == 0) {
                        ad_id = 1;
                        // If no AdMob ad is loaded, the detail screen opens at once with this
                        // row's position, so the user is never blocked waiting for an ad.
                        if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                            mInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(VideoListActivity.this, VideoDetailActivity.class);
                            intent.putExtra("id", dataModels.get(position).getId());
                            intent.putExtra("url", dataModels.get(position).getUrl());
                            intent.putExtra("name", dataModels.get(position).getName());
                            startActivity(intent);
                        }
                    } else if (position % 2 != 0) {
                        ad_id = 2;
                        // If the Facebook ad is missing or not yet loaded, the row falls through
                        // to the detail screen directly.
                        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                            Intent intent = new Intent(VideoListActivity.this, VideoDetailActivity.class);
                            intent.putExtra("id", dataModels.get(position).getId());
                            intent.putExtra("url", dataModels.get(position).getUrl());
                            intent.putExtra("name", dataModels.get(position).getName());
                            startActivity(intent);
                        } else {
                            interstitialAd.show();
                        }
                    }
                }
            });


            return convertView;
        }


    }

    /**
     * Caches the row's description text and its clickable container so getView can rebind recycled
     * rows without searching the view tree again.
     */
    private class ViewHolder {
        public CardView cardview;
        public TextView txt_description;
        public LinearLayout lvlist;
    }
    /**
     * Replaces the default finish with a launch of the home screen. If an instance of the home
     * screen is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes the activities above it,
     * including this one. The toolbar back icon routes here too.
     */
    @Override
    public void onBackPressed()
    {
            Intent intent = new Intent(VideoListActivity.this,VideoHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
    }
}
