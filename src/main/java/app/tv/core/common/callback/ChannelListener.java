/*
 * Callback for a channel load: onStart runs before the fetch, and onEnd gets "1" or "0" with the
 * channels.
 */
package app.tv.core.common.callback;

import java.util.ArrayList;

import app.tv.core.common.item.Channel;

public interface ChannelListener {
    void onStart();

    void onEnd(String success, ArrayList<Channel> channels);
}
