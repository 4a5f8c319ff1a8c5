// Stand-in for Facebook Audience Network, which no registry serves: offline, it hands placeholder ads.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/** A placeholder native ad: plain texts, no images. */
public class NativeAd {

    private final String advertiserName;

    public NativeAd(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return "Placeholder ad text";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    /**
     * Empty here, so no views are registered for clicks or impressions, unlike the real ad.
     */
    public void registerViewForInteraction(View view, MediaView media, MediaView icon, List<View> clickableViews) {
    }
}
