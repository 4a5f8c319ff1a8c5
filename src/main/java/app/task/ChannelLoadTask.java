/*
 * Fetches the channels for one query string off the main thread and parses each entry into a
 * Channel. onStart runs on the main thread before the fetch. The worker thread fills
 * channelArrayList. onEnd then gets "1" or "0" and that list on the main thread. Callers pick the
 * set of channels only through the query they pass to execute.
 */
package app.task;

import android.os.AsyncTask;

import okhttp3.OkHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tv.core.common.network.ApiClient;
import app.tv.core.common.item.Channel;
import app.config.PlayerState;
import app.tv.core.common.callback.ChannelListener;

/**
 * Loads the channels that the query given to execute picks ("?channels", "?cid=..", "?bid=..").
 * This reports "1" on success or "0" on failure, along with the parsed channels.
 */
public class ChannelLoadTask extends AsyncTask<String, String, String> {

    private final ChannelListener listener;
    private ArrayList<Channel> channelArrayList;
    private OkHttpClient client;

    public ChannelLoadTask(ChannelListener channelListener, OkHttpClient client) {
        this.listener = channelListener;
        this.channelArrayList = new ArrayList<>();
        this.client = client;
    }

    @Override
    protected String doInBackground(String... strings) {
        // execute must get at least one argument, because strings[0] is read outside the try. For
        // example, "?cid=5" fetches PlayerState.baseUrl + "?cid=5". A null body from the fetch
        // makes the parse throw, and the task returns "0".
        String json = ApiClient.fetch(PlayerState.baseUrl + strings[0], client);
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("nemosofts");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObject = jsonArray.getJSONObject(i);
                Channel channel = new Channel(
                        jObject.getString("channel_title"),
                        jObject.getString("channel_thumbnail"),
                        jObject.getString("channel_url"),
                        jObject.getString("channel_type")
                );
                // If an entry lacks a key, getString throws: the channels already added are kept
                // and the result is "0".
                channelArrayList.add(channel);
            }
            return "1";
        } catch (Exception ee) {
            ee.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // The listener receives this task's own list, including any entries parsed before a
        // failure.
        listener.onEnd(String.valueOf(s), channelArrayList);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
