/*
 * Callbacks for an interstitial ad's lifecycle: loading, failing to load, and showing, failing to
 * show or dismissing full-screen content.
 */
package com.elrania.adtigeradsdk.listener;

public interface OnInterstitialListener {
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
}
