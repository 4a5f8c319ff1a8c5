// Stand-in for Facebook Audience Network, which no registry serves: offline, it hands placeholder ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Loads a number of native ads, then hands them out in turn. */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds with count placeholders and never calls onAdError, unlike the real manager,
     * which fetches ads and can fail.
     */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 1; i <= count; i++) {
                ads.add(new NativeAd("Placeholder ad " + i));
            }
            listener.onAdsLoaded();
        });
    }

    /** The next loaded ad, or null before any loaded. */
    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }
}
