// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
