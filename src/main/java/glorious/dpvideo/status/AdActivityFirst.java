/*
 * Shows the launcher layout and wires its start button to open the main menu. Each tap starts a
 * new OpeningStartActivity on top, and nothing here calls finish, so this screen stays in the back
 * stack.
 */
package glorious.dpvideo.status;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: its start button opens the main menu, OpeningStartActivity.
 */
public class AdActivityFirst extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_first);
        // This activity is its own click listener, so onClick serves only the start button.
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, OpeningStartActivity.class));
    }
}
