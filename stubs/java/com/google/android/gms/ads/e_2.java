// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.k_2;

/** Loads native ads. */
public class e_2 {

    private final a_2 builder;

    private e_2(a_2 builder) {
        this.builder = builder;
    }

    /** Loads count placeholder ads, each handed to the builder's ad listener on the main thread. */
    public void b(AdRequest request, int count) {
        for (int i = 1; i <= count; i++) {
            k_2 ad = new k_2("Placeholder ad " + i);
            new Handler(Looper.getMainLooper()).post(() -> builder.adListener.n(ad));
        }
    }

    public static class a_2 {
        private k_2.a_2 adListener;

        public a_2(Context context, String adUnitId) {
        }

        /** Sets the listener for loaded native ads. */
        public a_2 e(k_2.a_2 listener) {
            adListener = listener;
            return this;
        }

        /** Sets the listener for load events. */
        public a_2 f(c_2 listener) {
            return this;
        }

        /** Builds the loader. */
        public e_2 a() {
            return new e_2(this);
        }
    }
}
