package sylarix.master;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video named by the "filepath" extra (a local path or a URL).
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        VideoView videoView = (VideoView) findViewById(R.id.videoview);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse throws on a null extra, so "filepath" must be passed. Playback starts at once,
        // and the MediaController gives pause and seek.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("filepath")));
        videoView.start();
    }
}
