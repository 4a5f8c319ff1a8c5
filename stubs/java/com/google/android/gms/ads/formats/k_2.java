// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A loaded native ad: a placeholder with a headline, a body and a call to action, no images. */
public class k_2 {

    private final String headline;

    public k_2(String headline) {
        this.headline = headline;
    }

    /** Releases the ad. */
    public void a() {
    }

    /** The advertiser. */
    public String b() {
        return "Advertiser";
    }

    /** The body. */
    public String c() {
        return "Placeholder ad text";
    }

    /** The call to action. */
    public String d() {
        return "Open";
    }

    /** The headline. */
    public String e() {
        return headline;
    }

    /** The icon. */
    public b_2 f() {
        return null;
    }

    /** The price. */
    public String i() {
        return null;
    }

    /** The star rating. */
    public Double j() {
        return null;
    }

    /** The store. */
    public String k() {
        return null;
    }

    /** An ad's image. */
    public abstract static class b_2 {
        public abstract Drawable a();
    }

    /** Hears each native ad that loads. */
    public interface a_2 {
        void n(k_2 ad);
    }
}
