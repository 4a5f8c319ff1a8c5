// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads;

/** Hears an ad loader's events. */
public abstract class AdListener {

    /** Loading failed with the given error code. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
