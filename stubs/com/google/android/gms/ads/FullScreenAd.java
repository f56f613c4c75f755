// Stand-in for Google Mobile Ads (an ad service; not served here).
// Not a class of the real SDK: the load and show steps that its full-screen ads share here.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    public final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown = false;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <AdT> void deliver(AdT ad, AdLoadCallback<AdT> callback) {
        // Like the banner, the outcome is fixed at the call: a later change to MobileAds.loadError
        // does not reach this load.
        LoadAdError error = MobileAds.loadError;
        MobileAds.main.post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(MobileAds.loadedAdapter);
    }

    /**
     * Shown, then the paid event (on the impression), then the reward when one is owed, then
     * dismissed.
     */
    protected void present(OnUserEarnedRewardListener rewardListener) {
        MobileAds.main.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(MobileAds.paidValue);
            }
            // Any non-null listener always gets MobileAds.reward on show; in Google Mobile Ads the
            // reward comes only once the user has earned it.
            if (rewardListener != null) {
                RewardItem reward = MobileAds.reward;
                rewardListener.onUserEarnedReward(reward);
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
