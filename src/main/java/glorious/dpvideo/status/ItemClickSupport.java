/*
 * Sets one shared View.OnClickListener on every child of a RecyclerView as the child attaches, and
 * that listener turns a tap into the child's adapter position for the OnItemClickListener.
 * Recycled rows attach again, so they get the listener again without the adapter doing anything.
 * The constructor is private, which makes addTo, with its reuse of the tagged instance, the only
 * way in.
 */
package glorious.dpvideo.status;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports taps on a RecyclerView's items with their adapter position. One instance is kept per
 * RecyclerView, in its item_click_support tag.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Until a listener is set, taps on items do nothing, although each child already has a
            // click listener.
            if (onItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter
                // has pending changes, and that value is passed on unchanged.
                int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Storing itself in the tag first is what lets a later addTo find this instance instead of
        // building another one with a second attach listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The detach callback does nothing, so a detached view keeps this listener until
                // it attaches again and gets it set anew.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * Replaces any earlier listener, null included, and returns this so that the call can chain
     * after addTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
