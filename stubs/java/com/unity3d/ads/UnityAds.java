// Stand-in for Unity Ads, which no registry serves: it never has an ad ready.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    /**
     * Always false here; the real call reports whether the placement has an ad ready.
     */
    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity) {
    }
}
