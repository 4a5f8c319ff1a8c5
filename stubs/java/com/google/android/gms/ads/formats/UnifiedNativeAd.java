// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads.formats;

/** A loaded native ad: a placeholder with a headline, a body and a call to action, no images. */
public class UnifiedNativeAd {

    private final String headline;

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    /** Releases the ad. */
    public void destroy() {
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getBody() {
        return "Placeholder ad text";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Always null in this stub, as are price, rating and store; the real ad gives those assets
     * when it has them.
     */
    public NativeAd.Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    /** Hears each native ad that loads. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
