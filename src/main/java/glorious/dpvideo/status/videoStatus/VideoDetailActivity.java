/*
 * Reads the "name" and "url" extras from the launching Intent, shows the name, and plays the url
 * in a VideoView with a MediaController. Playback is requested as soon as the screen is created.
 */
package glorious.dpvideo.status.videoStatus;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import glorious.dpvideo.status.R;

/**
 * Shows a video's name and plays the video at "url".
 */
public class VideoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        ((TextView) findViewById(R.id.txtName)).setText(getIntent().getStringExtra("name"));

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // The controller attaches to the VideoView, so taps on the video show play, pause and seek
        // controls.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start may be called before the video is prepared; VideoView begins playing once the
        // source is ready.
        videoView.start();
    }
}
