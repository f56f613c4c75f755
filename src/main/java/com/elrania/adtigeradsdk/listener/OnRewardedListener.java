/*
 * Callbacks for a rewarded ad's load, full-screen show and dismiss events.
 */
package com.elrania.adtigeradsdk.listener;

public interface OnRewardedListener {
    void onAdLoaded();
    void onAdFailedToLoad(String s);
    void onAdDismissedFullScreenContent();
    void onAdFailedToShowFullScreenContent(String s);
    void onAdShowedFullScreenContent();
    /**
     * The user earned a reward, reported with its amount and type.
     */
    void onUserEarnedReward(int rewardAmount ,String type);
}
