/*
 * Fetches the banner list from the API off the main thread and parses each entry into a
 * BannerItem. onPreExecute calls listener.onStart on the main thread. doInBackground then fetches
 * and fills bannerArrayList on a worker thread. onPostExecute hands "1" or "0" and that same list
 * to listener.onEnd, back on the main thread. AsyncTask runs an instance only once, so each load
 * needs a new task.
 */
package app.task;

import android.os.AsyncTask;

import okhttp3.OkHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tv.core.common.network.ApiClient;
import app.tv.core.common.item.BannerItem;
import app.config.PlayerState;
import app.tv.core.common.callback.BannerListener;

/**
 * Loads the banners. This reports "1" on success or "0" on failure, along with the parsed banners.
 */
public class BannerLoadTask extends AsyncTask<String, String, String> {

    private final BannerListener listener;
    /**
     * Filled on the worker thread and only read in onPostExecute, which AsyncTask runs after
     * doInBackground has returned.
     */
    private ArrayList<BannerItem> bannerArrayList;
    private OkHttpClient client;

    public BannerLoadTask(BannerListener bannerListener, OkHttpClient client) {
        this.listener = bannerListener;
        this.bannerArrayList = new ArrayList<>();
        this.client = client;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The execute arguments are ignored and the query is always "?banners". If ApiClient.fetch
        // returns null, the parse below throws and the catch returns "0".
        String json = ApiClient.fetch(PlayerState.baseUrl + "?banners", client);
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("nemosofts");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObject = jsonArray.getJSONObject(i);
                BannerItem banner = new BannerItem(
                        jObject.getString("bid"),
                        jObject.getString("banner_title"),
                        jObject.getString("banner_info"),
                        jObject.getString("banner_image"),
                        jObject.getString("total")
                );
                // Entries added before a failing one stay in the list, so onEnd can get "0"
                // together with a partial list. A missing key in any entry makes getString throw.
                bannerArrayList.add(banner);
            }
            return "1";
        } catch (Exception ee) {
            ee.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // The same list object goes to the listener, so the listener owns it once the task ends.
        listener.onEnd(String.valueOf(s), bannerArrayList);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
