/*
 * Supplies grid cells that each show a LoveImage's category name and picture. getView inflates a
 * new cell on every call, sets the name text, and hands the image path to AppUtils.setImage, which
 * queues a Picasso load. The count and the items come straight from the list passed to the
 * constructor.
 */
package glorious.dpvideo.status.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import glorious.dpvideo.status.R;
import glorious.dpvideo.status.apputility.AppUtils;
import glorious.dpvideo.status.model.LoveImage;

import java.util.List;

public class GvHomeListAdapater extends BaseAdapter {
    private static final String TAG = "GvHomeListAdapater";
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<LoveImage> loveImageList;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public GvHomeListAdapater(Context context, List<LoveImage> loveImages) {
        this.context = context;
        loveImageList = loveImages;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        Log.e(TAG, "getCount: " + loveImageList.size());
        return loveImageList.size();
    }

    @Override
    public Object getItem(int i) {
        Log.e(TAG, "getItem: " + loveImageList.get(i));
        return loveImageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View viewlayout = mLayoutInflater.inflate(R.layout.dpimage_gridview_layout, viewGroup, false);
        ImageView imageViewDpImage = (ImageView) viewlayout.findViewById(R.id.ivDpimage);
        LoveImage loveImage = loveImageList.get(i);
        TextView tvCattitle = (TextView) viewlayout.findViewById(R.id.tvcattitle);
        tvCattitle.setText(loveImage.getCatName());
        // AppUtils holds no instance state, so a fresh instance per cell behaves the same as a
        // shared one.
        AppUtils appUtils = new AppUtils();
        // setImage does nothing for a null or empty path, so such cells keep the layout's default
        // image.
        appUtils.setImage(loveImage.getImagePath(), imageViewDpImage, 0, context);

        return viewlayout;
    }
}
