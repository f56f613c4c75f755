// Stand-in for Google Mobile Ads (an ad service; not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdView extends FrameLayout {
    /** pause, resume and destroy, in the order they were called. */
    public final List<String> calls = new ArrayList<>();
    public AdSize adSize;
    public String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * Gives a ResponseInfo even before any load has succeeded, unlike Google Mobile Ads, where it
     * is null until an ad loads.
     */
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(MobileAds.loadedAdapter);
    }

    /** The listener set by the time the load answers hears it; a paid event follows a load. */
    public void loadAd(AdRequest request) {
        // The error is read when loadAd is called, so changing MobileAds.loadError afterwards does
        // not change an answer already queued.
        LoadAdError error = MobileAds.loadError;
        MobileAds.main.post(() -> {
            if (adListener == null) {
                return;
            }
            if (error != null) {
                adListener.onAdFailedToLoad(error);
                return;
            }
            adListener.onAdLoaded();
            MobileAds.main.post(() -> {
                if (onPaidEventListener != null) {
                    onPaidEventListener.onPaidEvent(MobileAds.paidValue);
                }
            });
        });
    }

    public void pause() {
        calls.add("pause");
    }

    public void resume() {
        calls.add("resume");
    }

    public void destroy() {
        calls.add("destroy");
    }
}
