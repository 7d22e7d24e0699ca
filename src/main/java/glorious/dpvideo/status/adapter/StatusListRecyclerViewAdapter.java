/*
 * Shows Status texts in a RecyclerView, with each row holding the description and two actions.
 * Tapping copy puts the description on the system clipboard and shows a short toast. Tapping share
 * wraps it in line breaks and passes it to ShareUtility, which opens a send chooser. The clipboard
 * manager is looked up once in the constructor and used by every row's copy listener. Every list
 * element must be a Status, and every fourth position is reported as an ad type even though all
 * types use one row layout.
 */
package glorious.dpvideo.status.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import glorious.dpvideo.status.R;
import glorious.dpvideo.status.apputility.ShareUtility;
import glorious.dpvideo.status.model.Status;

import java.util.List;

public class StatusListRecyclerViewAdapter extends RecyclerView.Adapter<StatusListRecyclerViewAdapter.ViewHolder> {

    private final List<Object> mValues ;
    private Context context;
    private ClipboardManager clipboardManager;
    /**
     * The tag text matches EventsListRecyclerViewAdapter's, so log lines from both adapters look
     * alike in logcat.
     */
    private static final String TAG = "EventsListRecyclerViewA";

    private static final int VIEW_TYPE_NORMAL=0;
    private static final int VIEW_TYPE_NATIVE_AD=1;

    public StatusListRecyclerViewAdapter(Context c, List<Object> events) {
        mValues = events;
        context = c;
        clipboardManager = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
           view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.statuslist_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        getItemViewType(position);
             // Declared final so the click listeners below can capture the item bound at this
             // point.
             final Status eventData  = (Status) mValues.get(position);
            Log.e(TAG, "onBindViewHolder: "+eventData);
            holder.textView.setText(eventData.getStatusDesi());
            // Each bind replaces the listeners left by the holder's previous position, so a
            // recycled row copies or shares its current text.
            holder.tvcopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: Copy clicked ");
                    // "Copied" is only the clip's label, and the clip's content is the
                    // description.
                    ClipData clipData = ClipData.newPlainText("Copied",eventData.getStatusDesi());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                }
            });
            holder.tvshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: Shared clicked");
                    ShareUtility shareUtility= new ShareUtility();
                    // For example, the description "Hi" becomes a newline, "Hi", then two
                    // newlines, before ShareUtility appends its own text.
                    shareUtility.shareApplicatioin(context,"\n"+eventData.getStatusDesi()+"\n\n");
                }
            });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every fourth position, starting at 0, is reported as the ad type.
        return position%4 == 0? VIEW_TYPE_NATIVE_AD:VIEW_TYPE_NORMAL;


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public TextView tvcopy,tvshare;

        public ViewHolder(View view) {
            super(view);
            // All three ids must exist in statuslist_row, because a missing one leaves its field
            // null and binding throws.
            textView = (TextView) view.findViewById(R.id.tvstatusdisc);
            tvcopy = (TextView) view.findViewById(R.id.tvcopy);
            tvshare = (TextView) view.findViewById(R.id.tvshare);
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
