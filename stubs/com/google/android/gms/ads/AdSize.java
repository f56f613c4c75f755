// Stand-in for Google Mobile Ads (an ad service; not served here).
package com.google.android.gms.ads;

public class AdSize {
    public final int width;
    public final int maxHeight;

    private AdSize(int width, int maxHeight) {
        this.width = width;
        this.maxHeight = maxHeight;
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }
}
