/*
 * Holds Context-bound helpers: building image addresses from the API base, sizing grid columns
 * from the screen width, downloading a Bitmap, and making a two-colour vertical gradient.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config.PlayerState;

public class AppUtils {

    private final Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Turns an image name that the API gives into its address on the API server; "" stays "".
     */
    public String getImageUrl(String image, String type) {
        if (image == null || image.isEmpty()) {
            return "";
        }
        // The base address is joined to "images/" with no separator added, so PlayerState.baseUrl
        // must end with "/".
        return PlayerState.baseUrl + "images/" + image;
    }

    /**
     * The width of one of columns equal columns across the screen, with padding dp around each.
     */
    public int getColumnWidth(int columns, int padding) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, metrics);
        // Padding is converted from dp to pixels, and the gaps between and beside the columns are
        // removed before dividing. For example, 1080 px wide at density 2 with 3 columns and 4 dp
        // gives gap 8 and (1080 - 4*8) / 3 = 349 after truncation.
        return (int) ((metrics.widthPixels - (columns + 1) * gap) / columns);
    }

    public Bitmap getBitmapFromURL(String src) throws Exception {
        // This is a blocking network read, so it must run off the main thread. decodeStream
        // returns null when the data is not a decodable image.
        HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
        try (InputStream input = connection.getInputStream()) {
            return BitmapFactory.decodeStream(input);
        } finally {
            // The stream is closed by try-with-resources before this finally block disconnects the
            // connection.
            connection.disconnect();
        }
    }

    public GradientDrawable getGradientDrawable(int from, int to) {
        // from is the bottom colour and to is the top colour.
        return new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{from, to});
    }
}
