/*
 * Shows a searchable list of status category names and opens FacebookStatusListActivity for the
 * tapped category, putting an interstitial ad in front of it when one is ready. When
 * Glorious_Const.isActive_adMob is true, onCreate sets up a Facebook interstitial, an AdMob
 * interstitial and a Facebook banner. It also starts a background fetch and fills the list from
 * FacebookStatusHelper. onItemClick records the tapped row in POSITION and ad_id, and the ad close
 * callbacks read those two fields to open the chosen category. The setdata thread stores its
 * result in the static type and URL fields and posts message 0 to StatusHandler.
 */
package glorious.dpvideo.status.Status;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import glorious.dpvideo.status.Glorious_Const;
import glorious.dpvideo.status.OpeningStartActivity;
import glorious.dpvideo.status.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FacebookStatusCategoryListActivity extends Activity implements AdapterView.OnItemClickListener, TextWatcher {
    /**
     * Static, so the value written by setdata is shared by every instance and outlives this
     * activity; it holds the second '#'-separated part of the server reply.
     */
    public static String URL;
    /**
     * Static like URL; holds the first '#'-separated part of the reply, or "1" when the fetch or
     * split fails.
     */
    public static String type;
    /**
     * Last tapped row; the ad close callbacks read it later, so it must be set before an ad is
     * shown.
     */
    int POSITION;
    private ArrayAdapter<String> adaptor;
    Activity currentActivity;
    /**
     * Set to 1 when the last tap chose the AdMob ad (even row) and to 2 when it chose the Facebook
     * ad (odd row).
     */
    int ad_id;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AsyncTask<Void, Void, Void> mRegisterTask;
    boolean full = false;
    /**
     * Created while the activity is built on the main thread, so handleMessage runs there even
     * though setdata posts from a background thread.
     */
    Handler handler = new StatusHandler();
    boolean v_full = false;

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    private void requestNewInterstitial() {
        // Builds a fresh request on each call; onAdClosed calls this so a new ad is loading for
        // the next tap.
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.facebookcategorieslist);

        this.interstitialAd = new InterstitialAd(this, Glorious_Const.FB_INTRESTITIAL_AD_PUB_ID_2);

        if (Glorious_Const.isActive_adMob) {
            // Loads right away; onInterstitialDismissed loads again after each showing so a used
            // ad is replaced.
            this.interstitialAd.loadAd();
            try {
                this.interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    public void onInterstitialDismissed(Ad ad) {
                        // Opens the list only when ad_id is 1; the category comes from
                        // adaptor.getItem(POSITION), so that position must still point at the same
                        // row when the ad closes.
                        if (ad_id == 1) {
                            Intent categoryIntent = new Intent(getApplicationContext(),
                                    FacebookStatusListActivity.class);
                            categoryIntent.putExtra("categoryname", adaptor.getItem(POSITION));
                            startActivity(categoryIntent);
                        }

                        interstitialAd.loadAd();
                    }

                    public void onError(Ad ad, AdError adError) {
                    }

                    public void onAdLoaded(Ad ad) {
                    }

                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } catch (Exception e) {
            }
        }

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Glorious_Const.isActive_adMob) {
            try {

                this.mInterstitialAd.setAdUnitId(Glorious_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_2);
                this.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {
                        // Same rule as the Facebook callback: opens the category only for ad_id 1,
                        // then requests a new ad.
                        if (ad_id == 1) {
                            Intent categoryIntent = new Intent(getApplicationContext(),
                                    FacebookStatusListActivity.class);
                            categoryIntent.putExtra("categoryname", adaptor.getItem(POSITION));
                            startActivity(categoryIntent);
                        }
                        requestNewInterstitial();
                    }
                });
                // First load; every later load comes from onAdClosed.
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }
        // The Facebook banner is also gated on the AdMob flag, so turning that flag off hides
        // every ad on this screen.
        if (Glorious_Const.isActive_adMob) {
            AdView adView = new AdView(this, Glorious_Const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }

        // Runs the fetch on its own thread so the network call and its 1.5 s sleep stay off the UI
        // thread.
        new setdata().start();

        try {
            // Hashes each signing certificate's bytes with SHA; if getPackageInfo or getInstance
            // throws, control jumps to the catches below and the list, adapter and search listener
            // are never set up.
            for (Signature signature : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
            ListView listview = (ListView) findViewById(R.id.facebookcategories);
            // This adapter is also what onItemClick, both ad callbacks and the search filter read.
            this.adaptor = new FacebookStatusCategoryListAdaptor(this, R.id.categoryname, FacebookStatusHelper.getInstance(this).getStatusCategoryNames());
            listview.setAdapter(this.adaptor);
            // Both gradient stops are the same color, so the divider is a flat 2-pixel line.
            listview.setDivider(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFC0D4F8, 0xFFC0D4F8}));
            listview.setDividerHeight(2);
            listview.setOnItemClickListener(this);
            listview.requestFocusFromTouch();
            ((EditText) findViewById(R.id.search)).addTextChangedListener(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        POSITION = position;
        // Even rows use the AdMob interstitial and odd rows the Facebook one: tapping row 4 shows
        // AdMob and row 3 shows Facebook. In either case the list opens directly when that ad is
        // not loaded.
        if (position % 2 == 0) {
            ad_id = 1;
            if (this.mInterstitialAd.isLoaded() && this.mInterstitialAd != null) {
                this.mInterstitialAd.show();
            } else {
                Intent categoryIntent = new Intent(this, FacebookStatusListActivity.class);
                // getItem reads the filtered list, so after a search the position counts rows as
                // they appear on screen.
                categoryIntent.putExtra("categoryname", this.adaptor.getItem(position));
                startActivity(categoryIntent);
            }
        } else {
            ad_id = 2;
            if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                this.interstitialAd.show();
            } else {
                Intent categoryIntent = new Intent(this, FacebookStatusListActivity.class);
                categoryIntent.putExtra("categoryname", this.adaptor.getItem(position));
                startActivity(categoryIntent);
            }
        }
    }

    public void afterTextChanged(Editable editable) {
        // Trims the search text before filtering, so "  love " filters as "love"; an empty box
        // brings back the full list.
        this.adaptor.getFilter().filter(editable.toString().trim());
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackPressed() {
        // Does not call super, so this activity is not finished here; FLAG_ACTIVITY_CLEAR_TOP
        // instead finishes the activities above an existing OpeningStartActivity in the task.
        Intent intet = new Intent(getApplicationContext(), OpeningStartActivity.class);
        intet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intet);
    }

    class StatusHandler extends Handler {
        StatusHandler() {
        }

        public void handleMessage(Message msg) {
            // Only message 0 has an effect: it resets full to false if it was set.
            switch (msg.what) {
                case 0:
                    if (full) {
                        full = false;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    // Fetches a "type#URL" pair from the server and notifies the handler.
    private class setdata extends Thread {
        private setdata() {
        }

        public void run() {
            try {
                // Splits the reply on '#'. A reply with no '#' gives one element, so ss[1] throws
                // and the catch overwrites type, already set to ss[0], with "1" while URL stays
                // unchanged.
                String[] ss = new MyHttp("http://ads.example/new/kv.php?type=faner&k=status").httpPost().split("#");
                FacebookStatusCategoryListActivity.type = ss[0];
                URL = ss[1];
                // The message is posted 1.5 s after the fields are written.
                Thread.sleep(1500);
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            } catch (Exception e) {
                type = "1";
            }
        }
    }
}
