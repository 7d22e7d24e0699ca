/*
 * Lists the statuses of the category named by the "categoryname" extra and narrows the list as the
 * user types in the search box. Previews come from
 * FacebookStatusHelper.getStatusPreviewForCategory, and the ArrayAdapter shows each one through
 * its toString. A tap opens FacebookStatusDisplayerActivity with the category and the preview's
 * index in the full list, so the pager opens on the same status even after filtering.
 */
package glorious.dpvideo.status.Status;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import glorious.dpvideo.status.R;

import java.util.List;

public class FacebookStatusListActivity extends Activity implements AdapterView.OnItemClickListener, TextWatcher {

    private String category = null;
    private ArrayAdapter<FacebookStatusPreview> adaptor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebooklist);

        category = getIntent().getExtras().getString("categoryname");
        ((TextView) findViewById(R.id.cattitle)).setText(category);

        ListView lv = (ListView) findViewById(R.id.facebookstatuses);
        // An empty filter makes the helper return every status in the category.
        adaptor = new ArrayAdapter<FacebookStatusPreview>(this, R.layout.facebookitem, FacebookStatusHelper.getInstance(this).getStatusPreviewForCategory(category, ""));
        lv.setAdapter(adaptor);
        // Both gradient colours are the same, so the divider is a solid 2-pixel line.
        lv.setDivider(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFE3ECFC, 0xFFE3ECFC}));
        lv.setDividerHeight(2);
        lv.setOnItemClickListener(this);
        lv.requestFocusFromTouch();
        ((EditText) findViewById(R.id.search)).addTextChangedListener(this);

    }

    /**
     * The position in the adapter can differ from the status index once a filter is applied; the
     * stored index is what the displayer needs.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, FacebookStatusDisplayerActivity.class);
        intent.putExtra("statuscategoryname", category);
        intent.putExtra("statuscategoryindex", adaptor.getItem(position).getStatusIndex());
        startActivity(intent);
    }

    /**
     * Each edit decrypts the category again and replaces the adapter contents with the matches for
     * the trimmed text.
     */
    public void afterTextChanged(Editable editable) {
        List<FacebookStatusPreview> previews = FacebookStatusHelper.getInstance(this).getStatusPreviewForCategory(category, editable.toString().trim());
        adaptor.clear();
        for (FacebookStatusPreview preview : previews) {
            adaptor.add(preview);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
