/*
 * Callbacks for a rewarded interstitial ad: the interstitial's load and full-screen events, plus
 * onUserEarnedReward, which carries the reward amount and type.
 */
package com.elrania.adtigeradsdk.listener;

public interface OnRewardedInterstitialListener {
    /** 广告加载完成事件 */
    void onAdLoaded();
    /** 广告加载失败事件 */
    void onAdFailedToLoad(String s);
    /** 当广告关闭的时候调用 */
    void onAdDismissedFullScreenContent();
    /** 当广告显示失败的时候调用 */
    void onAdFailedToShowFullScreenContent(String s);
    /** 当广告显示完全的时候调用 */
    void onAdShowedFullScreenContent();
    /** 用户奖励 */
    void onUserEarnedReward(int amount ,String type);
}
