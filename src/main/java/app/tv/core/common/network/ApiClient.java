/*
 * Performs a blocking GET through the given OkHttp client and returns the whole body as one
 * string, so callers must run it off the main thread.
 */
package app.tv.core.common.network;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {

    /**
     * Returns the response body, or null when the request fails or the server answers an error.
     */
    public static String fetch(String url, OkHttpClient client) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response and its body on every path, including when the
        // status is not successful.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
