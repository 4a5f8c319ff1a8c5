// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads. */
public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Loads count placeholder ads, each handed to the builder's ad listener on the main thread. */
    public void loadAds(AdRequest request, int count) {
        for (int i = 1; i <= count; i++) {
            UnifiedNativeAd ad = new UnifiedNativeAd("Placeholder ad " + i);
            new Handler(Looper.getMainLooper()).post(() -> builder.adListener.onUnifiedNativeAdLoaded(ad));
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * Ignores the listener, so onAdFailedToLoad is never called, unlike the real loader.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
