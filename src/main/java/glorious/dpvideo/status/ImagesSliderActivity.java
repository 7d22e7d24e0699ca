/*
 * Shows the images from the grid full screen in a ViewPager, starting at the tapped index. Each
 * page is a fragment that loads one screenshot URL with Glide. The share, save and wallpaper
 * buttons record the pending action in Call_for, start a progress dialog and ask for the internet
 * permission. onPermissionResult then asks for storage access or starts the download.
 * OnImageDownloaded saves or shares the file, and WallpaperDownloader sets the downloaded bitmap
 * as the wallpaper. Back, save and share can first show an interstitial ad instead of acting, and
 * each ad reloads after it closes. The image list is static so the static page fragment can read
 * it.
 */
package glorious.dpvideo.status;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import glorious.dpvideo.status.apputility.ConnectivityReceiver;
import glorious.dpvideo.status.apputility.ImageDownloader;
import glorious.dpvideo.status.apputility.MarshMallowPermission;
import glorious.dpvideo.status.model.Images;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ImagesSliderActivity extends BaseActivity implements ImageDownloader.ImageDownloadable, MarshMallowPermission.MarshPermissionable, ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener {

    private static final String TAG = "ImagesSliderActivity";

    /**
     * Static so PlaceholderFragment.newInstance can reach it; onCreate sets it from the intent
     * before the pager adapter is created, and every page and button handler reads it.
     */
    private static List<Images> listImages;

    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * The action in progress, "SHARE", "SAVE" or "WALLPAPER"; the permission and download
     * callbacks arrive later and branch on it to decide what to do.
     */
    private String Call_for = "";
    /**
     * Set to 1, 2 or 3 by the save, share and back taps before an interstitial is shown, and read
     * in the ad close callbacks.
     */
    int ad_id;
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * Index of the page shown now; -1 until onCreate copies in the starting index, then updated by
     * PageChangeListener. Save, share and wallpaper use the image at this index.
     */
    private int position = -1;

    /**
     * Cycles through 0 to 5, advancing on each page selection.
     */
    private int count = 0;

    private boolean isAdLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Local copy of the tapped grid index, defaulting to 0; it shadows the field until the
        // field is set below.
        int position = getIntent().getExtras().getInt("position", 0);
        listImages = (List<Images>) getIntent().getSerializableExtra("list");

        setContentView(R.layout.activity_images_slider);

        findViewById(R.id.btnshare).setOnClickListener(this);
        findViewById(R.id.btnsave).setOnClickListener(this);
        findViewById(R.id.btnback).setOnClickListener(this);

        if (Glorious_Const.isActive_adMob) {
            AdView adView = new AdView(this, Glorious_Const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Request an ad
            adView.loadAd();
        }

        // Create the adapter that will return a fragment for each image.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pagerfull);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Runs after setAdapter so the page exists; e.g. index 3 opens the fourth image. The page
        // listener is added afterwards, so this jump does not reach onPageSelected.
        mViewPager.setCurrentItem(position);

        // Because the listener above did not see the initial jump, the field must be set by hand
        // here, or the buttons would act on index -1.
        this.position = position;

        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mViewPager.setPageTransformer(true, new CustPagerTransformer(this));

        AppCompatButton btnsetwall = (AppCompatButton) findViewById(R.id.btnsetwall);
        btnsetwall.setOnClickListener(new WallpaperClickListener());

        findViewById(R.id.btnprevious).setOnClickListener(new PreviousClickListener());
        findViewById(R.id.btnnext).setOnClickListener(new NextClickListener());

        // The Facebook interstitial is always created so the share tap can test it, but it is
        // loaded only when ads are active.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, Glorious_Const.FB_INTRESTITIAL_AD_PUB_ID_2);
        if (Glorious_Const.isActive_adMob) {
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        if (ad_id == 2) {

                        }

                        // Loads a fresh ad after each dismissal so a later share tap can show one
                        // again.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
            } catch (Exception e) {
            }
        }

        // interstitial 1
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Glorious_Const.isActive_adMob) {
            try {
                // The AdMob unit id is set before the first load request; loadAd needs it.
                mInterstitialAd.setAdUnitId(Glorious_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {
                        if (ad_id == 1) {
                        }
                        if (ad_id == 3) {
                        }
                        // Reloads after each close, as for the Facebook ad, so the back and save
                        // taps can show another ad.
                        requestNewInterstitial();
                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }
    }


    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With 10 images and position 9, the test passes and asks for item 10; ViewPager
            // clamps that to the last index, so the page stays the same.
            if (position <= listImages.size() - 1) {
                mViewPager.setCurrentItem(position + 1);
            }
        }
    }

    class PreviousClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The first page has no previous page, so index 0 is left unchanged.
            if (position > 0) {
                mViewPager.setCurrentItem(position - 1);
            }
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.e(TAG, "onNetworkConnectionChanged() called with: isConnected = [" + isConnected + "]");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPermissionResult(boolean isAllow, boolean isAskAgain, int permissionCode, String intent) {
        Log.e(TAG, "onPermissionResult() called with: isAllow = [" + isAllow + "], isAskAgain = [" + isAskAgain + "], permissionCode = [" + permissionCode + "], intent = [" + intent + "]");


        switch (permissionCode) {
            // Internet and network-state results share one path, which is the first step of every
            // action.
            case MarshMallowPermission.INTERNET_REQUEST_CODE:
            case MarshMallowPermission.ACCESS_NETWORK_STATE_REQUEST_CODE:
                // On denial the spinner stops; if isAskAgain is true, a dialog points the user to
                // the settings.
                if (!isAllow) {
                    stopProgressDialog();
                    if (isAskAgain) {
                        if (Call_for.equals("SHARE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));
                        } else if (Call_for.equals("SAVE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));
                        } else if (Call_for.equals("WALLPAPER")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));
                        }
                    }
                } else {
                    // Once internet access is granted, share and save still need storage access to
                    // write the file, but the wallpaper only needs the bitmap in memory, so it
                    // downloads straight away.
                    if (Call_for.equals("SHARE")) {
                        permissionForReadAndWrite(this, intent);
                    } else if (Call_for.equals("SAVE")) {
                        permissionForReadAndWrite(this, intent);

                    } else if (Call_for.equals("WALLPAPER")) {
                        // Uses the field position, so the wallpaper is the page showing when the
                        // permission answer arrives.
                        String imgurl = listImages.get(position).getScreenshot();
                        new WallpaperDownloader(this, Call_for).execute(imgurl);
                    }
                }
                break;

            case MarshMallowPermission.READ_EXTERNAL_STORAGE_REQUEST_CODE:
            // Storage results are the second step, reached only for share and save.
            case MarshMallowPermission.WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (!isAllow) {
                    stopProgressDialog();
                    if (isAskAgain) {
                        if (Call_for.equals("SHARE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "share photo", "storage", "stroage"));
                        } else if (Call_for.equals("SAVE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "save photo", "storage", "stroage"));
                        }
                    }
                } else {
                    if (Call_for.equals("SHARE")) {
                        sharePhoto();
                    } else if (Call_for.equals("SAVE")) {
                        // Both actions use the same downloader; OnImageDownloaded decides between
                        // saving and sharing by reading Call_for.
                        savePhoto();
                    }
                }
                break;

            default:
                // Unknown request codes still stop the spinner so it is not left on screen.
                stopProgressDialog();
                break;
        }
    }

    private void savePhoto() {
        // Downloads the current page's screenshot; ImageDownloader reports back through
        // OnImageDownloaded, and Call_for is passed along as its type.
        String imgurl = listImages.get(position).getScreenshot();
        new ImageDownloader(this, Call_for).execute(imgurl);
    }

    private void sharePhoto() {
        String imgurl = listImages.get(position).getScreenshot();
        new ImageDownloader(this, Call_for).execute(imgurl);
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick: ");
        switch (v.getId()) {
            case R.id.btnback:
                ad_id = 3;
                // If the AdMob ad is loaded, this tap only shows the ad and the activity stays
                // open; otherwise it goes back at once.
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btnshare:
                ad_id = 2;
                // If the Facebook ad is loaded, this tap only shows it and no share starts; the
                // user must tap again after it is dismissed.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.e(TAG, "onClick: " + position);
                    Call_for = "SHARE";
                    startProgressDialog();
                    permissionForInternet(this);
                }
                break;

            case R.id.btnsave:
                ad_id = 1;
                // Same gating as back: a loaded ad takes this tap, and saving only starts on a tap
                // when no ad is ready.
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                } else {
                    Log.e(TAG, "onClick: " + position);
                    Call_for = "SAVE";
                    startProgressDialog();
                    permissionForInternet(this);
                }

                break;
        }
    }

    @Override
    public void OnImageDownloaded(String filepath) {
        Log.e(TAG, "OnImageDownloaded: " + filepath);
        stopProgressDialog();
        // A null path or a missing file ends the flow with only the dialog stopped and no message.
        if (filepath != null && new File(filepath).exists()) {
            if (Call_for.equals("SAVE")) {
                if (new File(filepath).exists()) {
                    // The media scanner broadcast makes the saved file appear in gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filepath))));
                    Toast.makeText(ImagesSliderActivity.this, "Photo Saved", Toast.LENGTH_SHORT).show();

                }
            } else if (Call_for.equals("SHARE")) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // getUriForFile throws IllegalArgumentException unless the authority matches a
                // FileProvider declared for the app and the file lies under that provider's
                // configured paths.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filepath)));
                share.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());

                String share_text = "-To View More Your Favourite DP Image and Status Download Our Android App Here :- https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, share_text);

                share.setType("image/*");
                // The receiving app needs this grant to read the content URI, since the file is
                // not shared by path.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share image via"));

            }
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Only the URL is stored in the arguments, read from the static list at creation time.
            args.putString("url", listImages.get(sectionNumber).getScreenshot());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main2, container, false);

            ImageView appCompatImageView = (AppCompatImageView) rootView.findViewById(R.id.imageview);
            String tempStr = getArguments().getString("url");
            final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            // Tints the spinner with the primary color while the image loads.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

            Log.e(TAG, "getView: " + tempStr);

            // Both callbacks hide the spinner, so it disappears on success and failure alike;
            // returning false lets Glide still put the result or error into the view.
            Glide.with(this).load(tempStr).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(appCompatImageView);

            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static nested class).
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Show total pages.
            return listImages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Logs the old field value, because the assignment below has not run yet.
            Log.e("TAG", "onPageSelected() called with: position = [" + ImagesSliderActivity.this.position + "]");
            if (position > -1) {
                ImagesSliderActivity.this.position = position;
                // e.g. from 5, the next selection resets the counter to 0, and from 4 it moves to
                // 5.
                if (count < 5) {
                    count = count + 1;
                } else {
                    count = 0;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Inner, non-static class so onPostExecute can stop the activity's progress dialog and show a
     * toast.
     */
    public class WallpaperDownloader extends AsyncTask<String, Void, Bitmap> {

        private static final String TAG = "ImageDownloader";
        private Context context;
        private String type;

        public WallpaperDownloader(Context context, String type) {
            this.context = context;
            this.type = type;
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            Log.e(TAG, "doInBackground: ");
            try {
                // A null or empty URL returns null without opening a connection.
                if (params[0] != null && !params[0].equals("")) {

                    final URL imgurl = new URL(params[0]);

                    URLConnection ucon = imgurl.openConnection();
                    InputStream is = ucon.getInputStream();
                    // decodeStream returns null for data it cannot decode, and any exception in
                    // the block also leads to null.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    return bitmap;
                }
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: exception");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Log.e(TAG, "onPostExecute: " + bitmap);
            stopProgressDialog();
            // A null bitmap leaves the wallpaper unchanged and shows no message; only the dialog
            // is stopped.
            if (bitmap != null) {
                try {
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    // setBitmap can throw IOException; it is caught, so a failure shows no toast.
                    myWallpaperManager.setBitmap(bitmap);
                    Toast.makeText(ImagesSliderActivity.this, "Wallpaper Changed", Toast.LENGTH_SHORT).show();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    class WallpaperClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The wallpaper flow has no ad gating and starts the permission chain on every tap.
            Call_for = "WALLPAPER";
            startProgressDialog();
            permissionForInternet(ImagesSliderActivity.this);
        }
    }


}
