/*
 * Supplies grid cells that each show one Images entry's screenshot, loaded asynchronously with
 * Glide. getView inflates a fresh cell for every position and ignores the recycled view it is
 * passed, then starts a Glide load from the screenshot string into the cell's image view. A tinted
 * indeterminate progress bar shows while the load runs, and the listener hides it once the load
 * succeeds or fails. getCount and getItem read the shared list directly, so its size and order
 * define the grid.
 */
package glorious.dpvideo.status.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import glorious.dpvideo.status.R;
import glorious.dpvideo.status.model.Images;

import java.util.List;

public class GvDpImageListAdapter extends BaseAdapter{
    private static final String TAG = "GvDpImageListAdapter";
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<Images> listImages;


    public GvDpImageListAdapter(Context context, List<Images> listImages) {
        this.context = context;
        this.listImages = listImages;
        // The inflater is fetched once here and reused for every cell.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        Log.e(TAG, "getCount: "+listImages.size());
        return listImages.size();
    }

    @Override
    public Object getItem(int i) {
        Log.e(TAG, "getItem: "+listImages.get(i));
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
        return listImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Passing viewGroup with attachToRoot false applies the parent's layout params without
        // attaching the view; the grid adds the view itself.
        View viewlayout = mLayoutInflater.inflate(R.layout.listitem_images, viewGroup, false);
        // The cast requires ivDpimage in this layout to be an AppCompatImageView.
        ImageView imageView = (AppCompatImageView) viewlayout.findViewById(R.id.ivDpimage);
       imageView.setBackgroundColor(Color.TRANSPARENT);
        final String tempStr = listImages.get(i).getScreenshot();


        final ProgressBar progressBar = (ProgressBar) viewlayout.findViewById(R.id.progress);
        // SRC_IN tints the spinner drawable with the primary color and keeps its shape.
        progressBar.getIndeterminateDrawable().
                setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary),
                        PorterDuff.Mode.SRC_IN );
        Glide.with(context).load(tempStr)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hiding the bar on failure as well stops a spinner from staying over an
                        // empty image.
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its default failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false here means Glide still sets the drawable into imageView
                        // itself.
                        return false;
                    }
                })
                .into(imageView);

        return viewlayout;

    }

}
