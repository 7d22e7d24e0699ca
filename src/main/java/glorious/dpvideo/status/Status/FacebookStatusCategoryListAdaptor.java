/*
 * Fills each category row with its name through ArrayAdapter, then writes that category's status
 * count from FacebookStatusHelper into a second text view.
 */
package glorious.dpvideo.status.Status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import glorious.dpvideo.status.R;

/**
 * Category rows: the name in the given text view and the category's status count beside it.
 */
public class FacebookStatusCategoryListAdaptor extends ArrayAdapter<String> {

    public FacebookStatusCategoryListAdaptor(Context context, int textViewResourceId, String[] objects) {
        super(context, R.layout.facebookcategory_row, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and puts the name into the textViewResourceId
        // view before the count is set.
        View row = super.getView(position, convertView, parent);
        // The count is fetched again on every bind, including binds during scrolling, and is shown
        // as whatever string the helper returns.
        String count = FacebookStatusHelper.getInstance(getContext()).getJokeCountForCategory(getItem(position));
        ((TextView) row.findViewById(R.id.categorycount)).setText(count);
        return row;
    }
}
