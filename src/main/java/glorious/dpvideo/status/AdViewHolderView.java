/*
 * Holds the icon and name views of one grid cell, so the adapter can fill them without searching
 * the layout on every bind.
 */
package glorious.dpvideo.status;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell of the exit screen's cross-promotion grid.
 */
public class AdViewHolderView extends RecyclerView.ViewHolder {

    public ImageView appicon;
    public TextView appname;

    public AdViewHolderView(View itemView) {
        super(itemView);
        // Both lookups run once per created cell; a layout without appicon or appname leaves that
        // field null.
        appicon = (ImageView) itemView.findViewById(R.id.appicon);
        appname = (TextView) itemView.findViewById(R.id.appname);
    }
}
