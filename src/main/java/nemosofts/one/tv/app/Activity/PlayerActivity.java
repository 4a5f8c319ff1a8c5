/*
 * Shows the current channel's name and one button for each way to play it. Each button passes its
 * type string to PlayerLauncher.openByType, which decides where to go. PlayerState.playlist and
 * PlayerState.currentIndex must already be set.
 */
package nemosofts.one.tv.app.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yacine.tv.yalla.live.R;

import app.config.PlayerLauncher;
import app.config.PlayerState;

/**
 * The current channel of PlayerState.playlist, with one button for each way to play it.
 */
public class PlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ((TextView) findViewById(R.id.tv_player_title)).setText(PlayerState.playlist.get(PlayerState.currentIndex).getName());

        LinearLayout layout = findViewById(R.id.ll_player);
        // Buttons are added in this order after any child the layout already has, and tests reach
        // them by child index.
        for (String type : new String[]{"ExoPlayer", "Webview", "browser", "myplayer"}) {
            Button button = new Button(this);
            button.setText(type);
            // Each lambda captures its own loop variable, so every button sends its own type.
            button.setOnClickListener(v -> PlayerLauncher.openByType(this, type));
            layout.addView(button);
        }
    }
}
