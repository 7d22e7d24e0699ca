/*
 * Shows eight video-status category tiles and, on a tap, opens VideoListActivity with that
 * category's feed URL and title, first showing an interstitial ad when one is loaded. Two
 * interstitial providers split the tiles: the Google one serves love, funny, birthday and
 * inspirational, and the Facebook one serves cute, sad, romantic and friendship. Each tap stores a
 * code in ad_id, and the ad's close callback reads that code to pick which list to open, then
 * reloads the ad for the next tap. The sad tile is locked by a stored reward flag that is set to 1
 * by the rewarded video's reward callback. All of this is wired in onCreate, and the handlers read
 * the URL fields and ad objects it assigns.
 */
package glorious.dpvideo.status.videoStatus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import glorious.dpvideo.status.Config;
import glorious.dpvideo.status.Glorious_Const;
import glorious.dpvideo.status.R;

public class VideoHomeActivity extends AppCompatActivity {


    /**
     * Feed URL for each category, assigned in onCreate after the ad listeners are set but before
     * any tile can be tapped, so the handlers and ad callbacks see filled values when they fire.
     */
    String love,cute,sad,funny,brithday,Romantic,inspirational,frienfship;

    ImageView shareNew;
    ActionBar actionBar;
    ImageView ivlove, ivcute,ivsad,back,ivfunny,ivRomantic,ivbrithday,ivInspirational,ivfriedship;
    /**
     * Code of the last tapped tile: love 1, cute 2, funny 3, sad 4, birthday 5, romantic 6,
     * inspirational 7, friendship 8. Odd codes go with the Google interstitial and even codes with
     * the Facebook one; it is 0 before the first tap, so a close callback then matches no branch
     * and only reloads.
     */
    int ad_id;
    LinearLayout toolbarnew;

    TextView MonthName;

    /**
     * Rewarded-video instance used only to unlock the sad tile.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Google interstitial shown before the odd-coded categories and reloaded after each close.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    /**
     * Loads the next Google interstitial; the ad unit id must already be set, which onCreate does
     * before the first call.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Facebook interstitial for the even-coded categories; onCreate constructs it whether or not
     * ads are on, so onDestroy can destroy it without a null check.
     */
    private InterstitialAd interstitialAd;
    /**
     * Facebook banner; stays null when ads are off, hence the null check in onDestroy.
     */
    private AdView adView;
    /**
     * Requests a rewarded video; called at startup and again after each close, so a later tap on
     * the locked tile can find one loaded.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

            if (Glorious_Const.isActive_adMob) {
                // The banner is created and added to the banner container only when ads are on.
                adView = new AdView(this, Glorious_Const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);
                LinearLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            }

            MobileAds.initialize(this);
            // Requested even when ads are off, so the locked sad tile's isLoaded() check has an
            // instance to ask; nothing loads then and the tap does nothing.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            if (Glorious_Const.isActive_adMob) {
                loadRewardedVideoAd();
                mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Toast.makeText(getBaseContext(), "Please Wait ad Loading", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        Toast.makeText(getBaseContext(), "Watch full video to unlock Status", Toast.LENGTH_SHORT).show();
                        // Reloads after every close, whether or not the reward fired, so the next
                        // tap on the locked tile has a fresh ad to show.
                        loadRewardedVideoAd();
                    }

                    // A completed rewarded video unlocks the sad category and opens it
                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        // Stores 1 so the sad tap handler takes its unlocked branch from now on
                        // and the next onCreate no longer applies the lock image.
                        Config.setReward(VideoHomeActivity.this, 1);
                        // Replaces the lock image right away, without waiting for the activity to
                        // be recreated.
                        ivsad.setImageResource(R.color.amber);
                        Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                        intent.putExtra("video_url", sad);
                        intent.putExtra("Name", "Sad Video");
                        // With CLEAR_TOP, an existing VideoListActivity in this task and any
                        // activities above it are closed before this intent is delivered.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {

                    }
                });
            }

        // Built even when ads are off; without loadAd, isAdLoaded stays false, so taps on its
        // tiles go straight to the list.
        interstitialAd = new InterstitialAd(this, Glorious_Const.FB_INTRESTITIAL_AD_PUB_ID_1);

        if (Glorious_Const.isActive_adMob) {
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Opens the list for the even-coded tile that triggered this ad; for
                        // example, a tap on romantic set ad_id to 6, so the third branch starts
                        // the Romantic feed.
                        if (ad_id == 2) {
                            Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                            intent.putExtra("video_url", cute);
                            intent.putExtra("Name", "Cute Video");
                            startActivity(intent);
                        } else if (ad_id == 4) {

                            Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                            intent.putExtra("video_url", sad);
                            intent.putExtra("Name", "Sad Video");
                            startActivity(intent);

                        } else if (ad_id == 6) {
                            Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                            intent.putExtra("video_url", Romantic);
                            intent.putExtra("Name", "Romantic Video");
                            startActivity(intent);
                        } else if (ad_id == 8) {
                            Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                            intent.putExtra("video_url", frienfship);
                            intent.putExtra("Name", "Friend Video");
                            startActivity(intent);
                        }
                        // Reloads after navigating so the next even-coded tap can show an ad
                        // again.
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
            } catch (Exception e) {
            }
        }

        // Built even when ads are off; with no ad unit and no request, isLoaded stays false, so
        // odd-coded taps open their lists directly.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Glorious_Const.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(Glorious_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Same dispatch as the Facebook dismissal but for odd codes; for example,
                        // ad_id 5 from the birthday tile opens the birthday feed.
                        if (ad_id == 1) {
                            Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                            intent.putExtra("video_url", love);
                            intent.putExtra("Name", "Love Video");
                            startActivity(intent);

                        } else if (ad_id == 3) {
                            Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                            intent.putExtra("video_url", funny);
                            intent.putExtra("Name", "Funny Video");
                            startActivity(intent);

                        } else if (ad_id == 5) {
                            Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                            intent.putExtra("video_url", brithday);
                            intent.putExtra("Name", "BrithDay Video");
                            startActivity(intent);
                        } else if (ad_id == 7) {
                            Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                            intent.putExtra("video_url", inspirational);
                            intent.putExtra("Name", "Inspirational Video");
                            startActivity(intent);

                        }

                        requestNewInterstitial();
                    }
                });
                // First request, made after the unit id and listener are set so the listener
                // receives this ad's close.
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }


        toolbarnew = findViewById(R.id.toolbarnew);
        back = findViewById(R.id.back);
        MonthName = findViewById(R.id.MonthName);


        back.setVisibility(View.GONE);
        MonthName.setText("Video Status");

        // Each category reads its own sheet number of the same spreadsheet feed; inspirational
        // uses sheet 7 and friendship sheet 8, which is not the order the fields are assigned in.
        love = "http://gsx2json.com/api?id=YOUR_SHEET_ID&sheet=1&columns=false";
        cute = "http://gsx2json.com/api?id=YOUR_SHEET_ID&sheet=2&columns=false";
        funny = "http://gsx2json.com/api?id=YOUR_SHEET_ID&sheet=3&columns=false";
        sad = "http://gsx2json.com/api?id=YOUR_SHEET_ID&sheet=4&columns=false";
        Romantic = "http://gsx2json.com/api?id=YOUR_SHEET_ID&sheet=5&columns=false";
        brithday = "http://gsx2json.com/api?id=YOUR_SHEET_ID&sheet=6&columns=false";
        frienfship = "http://gsx2json.com/api?id=YOUR_SHEET_ID&sheet=8&columns=false";
        inspirational = "http://gsx2json.com/api?id=YOUR_SHEET_ID&sheet=7&columns=false";


        ivlove = findViewById(R.id.ivlove);
        ivcute = findViewById(R.id.ivcute);
        ivsad = findViewById(R.id.ivsad);
        ivfunny = findViewById(R.id.ivfunny);
        ivbrithday = findViewById(R.id.ivbrithday);
        ivRomantic = findViewById(R.id.ivRomantic);
        ivInspirational = findViewById(R.id.ivInspirational);
        ivfriedship = findViewById(R.id.ivfriedship);

        // Only a stored reward of 0 swaps in the lock image; any other value keeps the layout's
        // own artwork.
        if (Config.getReward(this) == 0) {
            ivsad.setImageResource(R.drawable.lockvideo);
        }
        ivlove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_id = 1;
                // When the Google ad is loaded it is shown and navigation is left to onAdClosed;
                // otherwise the list opens at once, so a missing ad does not block the category.
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {

                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                    intent.putExtra("video_url", love);
                    intent.putExtra("Name", "Love Video");
                    startActivity(intent);
                }
            }
        });


        ivcute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_id = 2;
                // Facebook path: a loaded ad is shown and onInterstitialDismissed navigates,
                // otherwise the list opens directly.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                    intent.putExtra("video_url", cute);
                    intent.putExtra("Name", "Cute Video");
                    startActivity(intent);
                }
            }
        });


        ivfunny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_id = 3;
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                    intent.putExtra("video_url", funny);
                    intent.putExtra("Name", "Funny Video");
                    startActivity(intent);
                }
            }
        });


        ivsad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: 0 means locked, so a loaded rewarded video is shown and nothing
                // happens if none is ready; 1 means unlocked, so the tile behaves like the other
                // Facebook tiles with code 4; any other value does nothing.
                int value = Config.getReward(VideoHomeActivity.this);
                if (value == 0) {
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    }
                } else if (Config.getReward(VideoHomeActivity.this) == 1) {
                    // Set only on the unlocked path, because the locked path navigates from
                    // onRewarded rather than from an interstitial callback.
                    ad_id = 4;
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                        intent.putExtra("video_url", sad);
                        intent.putExtra("Name", "Sad Video");
                        startActivity(intent);
                    }
                }
            }

        });

        ivbrithday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_id = 5;
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                    intent.putExtra("video_url", brithday);
                    intent.putExtra("Name", "BrithDay Video");
                    startActivity(intent);
                }
            }
        });
        ivRomantic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_id = 6;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                    intent.putExtra("video_url", Romantic);
                    intent.putExtra("Name", "Romantic Video");
                    startActivity(intent);
                }
            }
        });

        ivInspirational.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_id = 7;
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();

                } else {
                    Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                    intent.putExtra("video_url", inspirational);
                    intent.putExtra("Name", "Inspirational Video");
                    startActivity(intent);
                }
            }
        });

        ivfriedship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_id = 8;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(VideoHomeActivity.this, VideoListActivity.class);
                    intent.putExtra("video_url", frienfship);
                    intent.putExtra("Name", "Friend Video");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner exists only if ads were on in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling; no ad is shown on the way out.
        super.onBackPressed();

    }
}
