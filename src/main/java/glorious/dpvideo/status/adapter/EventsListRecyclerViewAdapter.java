/*
 * Binds a list of Status objects to RecyclerView rows, showing each item's category title in a
 * single TextView. The list is held by reference, so a caller that changes it must notify the
 * adapter itself. Every element must be a Status, or binding throws ClassCastException.
 * getItemViewType reports an ad type for every fourth position, but onCreateViewHolder inflates
 * the same row layout whatever the type.
 */
package glorious.dpvideo.status.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import glorious.dpvideo.status.R;
import glorious.dpvideo.status.model.Status;

import java.util.List;

public class EventsListRecyclerViewAdapter  extends RecyclerView.Adapter<EventsListRecyclerViewAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied; getItemCount reads its size directly.
     */
    private final List<Object> mValues ;
    private Context context;
    private ClipboardManager clipboardManager;
    private static final String TAG = "EventsListRecyclerViewA";

    private static final int VIEW_TYPE_NORMAL=0;
    private static final int VIEW_TYPE_NATIVE_AD=1;

    public EventsListRecyclerViewAdapter (Context c, List<Object> events) {
        mValues = events;
        context = c;
        clipboardManager = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
           view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.status_categoy_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        getItemViewType(position);
             // The cast assumes every element is a Status, and any other object in the list throws
             // here.
             final Status eventData  = (Status) mValues.get(position);
            Log.e(TAG, "onBindViewHolder: "+eventData);
            holder.textView.setText(eventData.getStatusCatTitle());

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 4, 8 and so on give VIEW_TYPE_NATIVE_AD; position 5 gives 5 % 4 = 1, so
        // VIEW_TYPE_NORMAL.
        return position%4 == 0? VIEW_TYPE_NATIVE_AD:VIEW_TYPE_NORMAL;


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ViewHolder(View view) {
            super(view);
            // The row layout must contain this id, or textView stays null and onBindViewHolder
            // throws.
            textView = (TextView) view.findViewById(R.id.tvcate_title);
        }


        @Override
        public String toString() {
            return super.toString();
        }
    }

    public class NativeAdExpressViewHolder extends ViewHolder{
        public View  itemView;
        public NativeAdExpressViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
