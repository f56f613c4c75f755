// Stand-in for Google Mobile Ads (an ad service; not served here).
// Ads come from this process: every load succeeds after a turn of the main looper unless a test
// sets loadError, and every paid event carries paidValue.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

public class MobileAds {
    /** The contexts Mobile Ads was initialized with, in order. */
    public static final List<Context> initialized = new ArrayList<>();
    /** While set, every load fails with this error. */
    public static LoadAdError loadError = null;
    public static AdValue paidValue = new AdValue(1, "USD", 1500000);
    public static AdapterResponseInfo loadedAdapter = new AdapterResponseInfo("admob", "AdMob Network");
    public static RewardItem reward = new RewardItem(10, "coins");

    static final Handler main = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized.add(context);
        // Completes on the next main-looper turn with an empty status; no adapter or network is
        // asked.
        main.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
