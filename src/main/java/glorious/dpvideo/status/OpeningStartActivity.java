/*
 * Builds the main menu, with a grid of the four DP image categories and three buttons for the
 * status sections. A category tap passes that category's JSON list address and its title to
 * ImageGridListActivity, and the text status button passes the status category list to
 * StatusCategoryActivity in the same way. Both addresses are built from SERVER_FOLDER. Back is
 * redirected to the exit screen instead of closing the menu.
 */
package glorious.dpvideo.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import glorious.dpvideo.status.Status.FacebookStatusCategoryListActivity;
import glorious.dpvideo.status.adapter.GvHomeListAdapater;
import glorious.dpvideo.status.model.LoveImage;
import glorious.dpvideo.status.videoStatus.VideoHomeActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Main menu: the DP image categories in a grid, and the text, offline and video status sections.
 * Back opens the exit screen.
 */
public class OpeningStartActivity extends BaseActivity implements View.OnClickListener {

    /** The server folder that AppUtils loads the category pictures from. */
    private static final String SERVER_FOLDER = "http://www.dpstatus.example/files/BEST_DP_N_STATUS/";

    /**
     * The grid shows this list in order, so a tapped grid position indexes straight into it;
     * adding a category here adds both a cell and its JSON address.
     */
    private final List<LoveImage> loveImages = Arrays.asList(
            new LoveImage("Love DP", "love.png"),
            new LoveImage("Sad DP", "sad.png"),
            new LoveImage("Attitude DP", "attitude.png"),
            new LoveImage("Friendship DP", "friendship.png"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_start);

        GridView gvHome = (GridView) findViewById(R.id.gvHome);
        // The adapter gets the same list object that the click listener reads, which keeps grid
        // positions and entries in step.
        gvHome.setAdapter(new GvHomeListAdapater(this, loveImages));
        gvHome.setOnItemClickListener(new CategoryClickListener());

        findViewById(R.id.btnTextStatus).setOnClickListener(this);
        findViewById(R.id.btnFbStatus).setOnClickListener(this);
        findViewById(R.id.btnVideoStatus).setOnClickListener(this);
    }

    class CategoryClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each category's image list is the JSON file named after it in the server folder.
            LoveImage loveImage = loveImages.get(position);
            Intent intent = new Intent(OpeningStartActivity.this, ImageGridListActivity.class);
            // The name goes in unencoded, so "Love DP" gives the folder followed by "Love DP.json"
            // with a literal space; DpImagesTest checks exactly this string.
            intent.putExtra("image_url_path", SERVER_FOLDER + loveImage.getCatName() + ".json");
            // The title extra is the raw category name, the same text that is used in the address.
            intent.putExtra("cat_title", loveImage.getCatName());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // An id not listed here falls through the switch, and nothing happens.
        switch (v.getId()) {
            case R.id.btnTextStatus:
                Intent intent = new Intent(this, StatusCategoryActivity.class);
                // Text status uses the same two extras as an image category, so
                // StatusCategoryActivity reads them under the same keys.
                intent.putExtra("image_url_path", SERVER_FOLDER + "status/categories.json");
                intent.putExtra("cat_title", "Text Status");
                startActivity(intent);
                break;
            case R.id.btnFbStatus:
                startActivity(new Intent(this, FacebookStatusCategoryListActivity.class));
                break;
            case R.id.btnVideoStatus:
                startActivity(new Intent(this, VideoHomeActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the menu is not finished and stays under the exit
        // screen.
        startActivity(new Intent(this, AdActivityLast.class));
    }
}
