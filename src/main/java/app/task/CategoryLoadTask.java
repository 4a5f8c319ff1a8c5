/*
 * Loads the category list on a background thread and reports it to a CategoryListener.
 * onPreExecute calls onStart on the main thread, doInBackground fetches JSON from
 * PlayerState.baseUrl and builds Category objects, and onPostExecute hands the status and list to
 * onEnd back on the main thread.
 */
package app.task;

import android.os.AsyncTask;

import okhttp3.OkHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tv.core.common.network.ApiClient;
import app.tv.core.common.item.Category;
import app.config.PlayerState;
import app.tv.core.common.callback.CategoryListener;

public class CategoryLoadTask extends AsyncTask<String, String, String> {

    private final CategoryListener listener;
    private ArrayList<Category> categoryArrayList;
    private OkHttpClient client;

    public CategoryLoadTask(CategoryListener categoryListener, OkHttpClient client) {
        this.listener = categoryListener;
        this.categoryArrayList = new ArrayList<>();
        this.client = client;
    }

    @Override
    protected String doInBackground(String... strings) {
        String json = ApiClient.fetch(PlayerState.baseUrl, client);
        try {
            JSONObject mainJson = new JSONObject(json);
            // Categories sit in an array under this key; a missing key, a non-object element or
            // any missing field throws and yields "0".
            JSONArray jsonArray = mainJson.getJSONArray("nemosofts");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObject = jsonArray.getJSONObject(i);
                Category category = new Category(
                        jObject.getString("cid"),
                        jObject.getString("category_name"),
                        jObject.getString("category_image"),
                        jObject.getString("category_image_thumb")
                );
                categoryArrayList.add(category);
            }
            return "1";
        } catch (Exception ee) {
            ee.printStackTrace();
            // Categories added before the failure stay in the list and still reach onEnd together
            // with "0".
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(String.valueOf(s), categoryArrayList);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
