/*
 * Starts playback screens for channels held in the shared PlayerState playlist. startPlayer stores
 * the list and selected index in PlayerState before launching PlayerActivity, and openByType later
 * chooses a destination for the entry at currentIndex, so it depends on what an earlier
 * startPlayer left there.
 */
package app.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.tv.core.common.item.Channel;
import nemosofts.one.tv.app.Activity.ExoPlayerActivity;
import nemosofts.one.tv.app.Activity.PlayerActivity;
import nemosofts.one.tv.app.Activity.WebviewActivity;

public class PlayerLauncher {

    public static void startPlayer(Activity context, String suggestion, int position, ArrayList<Channel> channels) {
        Intent intent = new Intent(context, PlayerActivity.class);
        // Clearing first keeps entries from an earlier playlist out of the new one.
        PlayerState.playlist.clear();
        PlayerState.currentIndex = position;
        PlayerState.playlist.addAll(channels);
        ContextCompat.startActivity(context, intent, null);
    }

    public static void openByType(Activity context, String type) {
        // Matching is case-sensitive and type must be non-null; any unmatched value, such as
        // "webview", falls through to ExoPlayerActivity.
        if (type.equals("Webview")) {
            Intent intent = new Intent(context, WebviewActivity.class);
            ContextCompat.startActivity(context, intent, null);
        } else if (type.equals("browser")) {
            // get throws IndexOutOfBoundsException if the playlist is empty or currentIndex is
            // outside it; the "myplayer" branch has the same requirement.
            ContextCompat.startActivity(context,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerState.playlist.get(PlayerState.currentIndex).getUrl())),
                    null
            );
        } else if (type.equals("myplayer")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(PlayerState.playlist.get(PlayerState.currentIndex).getUrl()),
                    "video/*"
            );
            context.startActivity(Intent.createChooser(intent,
                    PlayerState.playlist.get(PlayerState.currentIndex).getName()
            ));
        } else {
            Intent intent = new Intent(context, ExoPlayerActivity.class);
            ContextCompat.startActivity(context, intent, null);
        }
    }
}
