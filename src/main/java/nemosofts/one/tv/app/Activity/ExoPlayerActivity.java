/*
 * Plays the stream address of the current playlist entry in a VideoView.
 */
package nemosofts.one.tv.app.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.yacine.tv.yalla.live.R;

import app.config.PlayerState;

/**
 * Plays the current channel's stream in a VideoView (ExoPlayer is not served).
 */
public class ExoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);
        VideoView videoView = findViewById(R.id.video_view);
        // PlayerState.playlist and PlayerState.currentIndex must be set before this activity
        // starts, or get throws.
        videoView.setVideoURI(Uri.parse(PlayerState.playlist.get(PlayerState.currentIndex).getUrl()));
        videoView.start();
    }
}
