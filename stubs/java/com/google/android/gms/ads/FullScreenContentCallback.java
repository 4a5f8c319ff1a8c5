// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    /** The ad was dismissed. */
    public void a() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
