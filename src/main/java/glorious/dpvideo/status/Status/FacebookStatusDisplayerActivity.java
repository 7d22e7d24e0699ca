/*
 * Shows every status of one category in a swipeable ViewPager, starting at the status chosen in
 * the list screen, and lets the user step, jump at random, copy or share the current text.
 * onCreate first sets up the Facebook and AdMob interstitials and banners when
 * Glorious_Const.isActive_adMob is true. It then loads the category's statuses through
 * FacebookStatusHelper into smsList. The pager adapter, the page counter and every button listener
 * read that list by the pager's current position. Each interstitial reloads itself after it is
 * closed, so an ad can be ready for the next copy or share tap.
 */
package glorious.dpvideo.status.Status;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import glorious.dpvideo.status.CustPagerTransformer;
import glorious.dpvideo.status.Glorious_Const;
import glorious.dpvideo.status.R;

import java.util.List;
import java.util.Random;

public class FacebookStatusDisplayerActivity extends Activity {

    /**
     * Facebook interstitial, shown by the copy button whenever it has finished loading.
     */
    private InterstitialAd interstitialAd;
    private Toast clipToast = null;
    private AwesomePagerAdapter awesomeAdapter;
    private ViewPager awesomePager;
    boolean full = false;


    /**
     * AdMob interstitial, shown by the share button in place of the share chooser when it is
     * loaded.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private TextView page = null;
    /**
     * Statuses of the current category in display order; a pager position is used directly as an
     * index into this list.
     */
    private List<String> smsList = null;
    int ad_id;
    private LinearLayout mAdView;
    Activity currentActivity;

    /**
     * Starts loading a fresh AdMob interstitial. It is called once at setup and again from
     * onAdClosed, so a new ad can load after each one is shown.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void startRevMobSession() {
        currentActivity = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        //Facebook Ads...
        interstitialAd = new InterstitialAd(this, Glorious_Const.FB_INTRESTITIAL_AD_PUB_ID_1);
        // Loading starts here, and onInterstitialDismissed calls loadAd again, so after an ad is
        // dismissed the copy button can find a loaded ad the next time.
        if (Glorious_Const.isActive_adMob) {
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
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

        ///Admob ads..
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        if (Glorious_Const.isActive_adMob) {

            try {

                mInterstitialAd.setAdUnitId(Glorious_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_2);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();


                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }
        ///end admob initialization...

        ///Admob banner ads...
        if (Glorious_Const.isActive_adMob) {

            // The AdMob banner is built in code and appended to the adView LinearLayout, which
            // must exist in R.layout.main.
            mAdView = (LinearLayout) findViewById(R.id.adView);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Glorious_Const.AD_MOB_BANNER_AD_PUB_ID);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            mAdView.addView(adView);
        }
        if (Glorious_Const.isActive_adMob) {
            // The Facebook banner is 50dp high and goes into banner_container, a separate slot
            // from the AdMob banner.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Glorious_Const.FB_BANNER_PUB_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }
        startRevMobSession();
        // The launching intent must carry extras; getExtras() returns null when there are none,
        // and this line would then throw.
        String category = getIntent().getExtras().getString("statuscategoryname");
        ((TextView) findViewById(R.id.cattitle)).setText(category);
        page = (TextView) findViewById(R.id.page);
        ImageView left = (ImageView) findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The helper returns null when reading or decrypting the category asset fails, and
        // getCount would then throw on the null list.
        smsList = FacebookStatusHelper.getInstance(FacebookStatusDisplayerActivity.this).getStatusForCategory(category);
        this.awesomeAdapter = new AwesomePagerAdapter();

        awesomePager = (ViewPager) findViewById(R.id.awesomepager);
        awesomePager.setAdapter(this.awesomeAdapter);
        // The label is first set for position 0. The listener is attached before setCurrentItem,
        // so moving to another index fires onPageSelected and corrects the label. For example,
        // index 4 of 20 statuses shows "5/20".
        page.setText("1/" + this.awesomeAdapter.getCount());
        clipToast = Toast.makeText(FacebookStatusDisplayerActivity.this, "Text copied to clipboard.", Toast.LENGTH_SHORT);
        awesomePager.setOnPageChangeListener(new PageChangeListener());
        // The index comes from FacebookStatusPreview.getStatusIndex, which is the status's
        // position in the full category list, so it matches smsList even when the list screen was
        // filtered.
        awesomePager.setCurrentItem(getIntent().getExtras().getInt("statuscategoryindex"), true);

        awesomePager.setPageTransformer(true, new CustPagerTransformer(this));
        Button copy = (Button) findViewById(R.id.copy);
        copy.setOnClickListener(new CopyClickListener());
        Button share = (Button) findViewById(R.id.shareicon);
        share.setOnClickListener(new ShareClickListener());
        ImageView previ = (ImageView) findViewById(R.id.previcon);
        previ.setOnClickListener(new PreviousClickListener());
        ImageView nexti = (ImageView) findViewById(R.id.nexticon);
        nexti.setOnClickListener(new NextClickListener());
        ImageView randi = (ImageView) findViewById(R.id.randicon);
        randi.setOnClickListener(new RandomClickListener());
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends only message as plain-text EXTRA_TEXT and lets the user pick the receiving app from
     * the system chooser.
     */
    private void shareSmsVia(String sentSms, String message) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                message);
        startActivity(Intent.createChooser(shareIntent,
                "Send Message Via... "));
    }

    /**
     * Builds one page per status from smsList. Pages are created and destroyed on demand, and each
     * page's root view also serves as its key object.
     */
    private class AwesomePagerAdapter extends PagerAdapter {

        private String getSMS(int position) {
            return smsList.get(position);
        }

        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }

        public void finishUpdate(View container) {
        }

        public int getCount() {
            return smsList.size();
        }

        /**
         * Inflates a fresh facebooklayout for each request, fills in the status text, adds the
         * layout to the pager and returns that same layout as the key that isViewFromObject
         * compares.
         */
        public Object instantiateItem(View container, int position) {
            LinearLayout pagerLayout = (LinearLayout) LayoutInflater.from(FacebookStatusDisplayerActivity.this).inflate(R.layout.facebooklayout, null);
            TextView statusText = (TextView) pagerLayout.findViewById(R.id.facebooktext);
            statusText.setText(getSMS(position));
            ((ViewPager) container).addView(pagerLayout, 0);
            return pagerLayout;
        }

        /**
         * Identity comparison works because instantiateItem returns the page view itself.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No adapter state is saved; pages are rebuilt from smsList.
         */
        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View container) {
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Positions are 0-based, so the label adds 1; position 0 of 12 reads "1/12".
         */
        public void onPageSelected(int position) {
            page.setText((position + 1) + "/" + awesomeAdapter.getCount());
        }
    }

    class RandomClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // nextInt(n) picks from 0 to n-1, so with 10 statuses any page 0 to 9 can be chosen,
            // including the current one; with no statuses nextInt throws.
            awesomePager.setCurrentItem(new Random()
                    .nextInt(awesomeAdapter.getCount()), true);
        }
    }

    class NextClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Stops at the last page: with 10 statuses, page 9 does not advance.
            if (awesomePager.getCurrentItem() < awesomeAdapter.getCount() - 1) {
                awesomePager.setCurrentItem(awesomePager.getCurrentItem() + 1, true);
            }
        }
    }

    class PreviousClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Stops at the first page, so page 0 does not move.
            if (awesomePager.getCurrentItem() > 0) {
                awesomePager.setCurrentItem(awesomePager.getCurrentItem() - 1, true);
            }
        }
    }

    class ShareClickListener implements View.OnClickListener {
        public void onClick(View v) {
            ad_id = 2;
            // When the ad is shown, this tap does not open the share chooser; sharing happens only
            // on a tap where no AdMob interstitial is loaded.
            if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                mInterstitialAd.show();
            } else {
                shareSmsVia("SMS", smsList.get(awesomePager.getCurrentItem()));
            }
        }
    }

    class CopyClickListener implements View.OnClickListener {
        @SuppressLint("NewApi")
        public void onClick(View v) {

            ad_id = 1;

            // Shows the Facebook interstitial if loaded. Otherwise, below Honeycomb, the text goes
            // to the old text-only clipboard.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(smsList.get(awesomePager.getCurrentItem()));
                }
            }

            // This part runs whether or not an ad was shown: the toast appears and the current
            // status is set as the primary clip through the ClipData API.
            clipToast.show();
            android.content.ClipboardManager newclipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text label", smsList.get(awesomePager.getCurrentItem()));
            newclipboard.setPrimaryClip(clip);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
