// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads;

/** Hears an ad loader's events. */
public abstract class c_2 {

    /** Loading failed with the given error code. */
    public void D(int errorCode) {
    }
}
