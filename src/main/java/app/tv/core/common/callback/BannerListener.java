/*
 * Callback for a banner load: onStart runs before the fetch, and onEnd gets "1" or "0" with the
 * parsed banners.
 */
package app.tv.core.common.callback;

import java.util.ArrayList;

import app.tv.core.common.item.BannerItem;

public interface BannerListener {
    void onStart();

    void onEnd(String success, ArrayList<BannerItem> banners);
}
