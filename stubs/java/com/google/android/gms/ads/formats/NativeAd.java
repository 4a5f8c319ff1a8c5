// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {

    /** An ad's image. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
