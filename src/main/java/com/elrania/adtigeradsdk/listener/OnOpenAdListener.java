/*
 * Callbacks for an open ad's load and full-screen show results, plus onShowAdComplete when the
 * showing flow ends.
 */
package com.elrania.adtigeradsdk.listener;

public interface OnOpenAdListener {
    /** 广告加载完成事件 */
    void onAdLoaded();
    /** 广告加载失败事件 */
    void onAdFailedToLoad(String s);
    /** 当广告显示失败的时候调用 */
    void onAdFailedToShowFullScreenContent(String s);
    /** 当广告显示完全的时候调用 */
    void onAdShowedFullScreenContent();
    /** 广告展示流程结束时调用 */
    void onShowAdComplete();
}
