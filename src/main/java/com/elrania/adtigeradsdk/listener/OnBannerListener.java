/*
 * Callbacks that a banner ad host implements to hear of load results, clicks, opening and closing.
 */
package com.elrania.adtigeradsdk.listener;

import android.view.View;

public interface OnBannerListener {
    /** 广告加载成功 */
    void onLoadSuccess(View adView);
    /** 广告加载失败 */
    void onAdFailedToLoad(String s);
    /** 广告点击 */
    void onAdClicked();
    /** 广告展示 */
    void onAdOpened();
    /** 广告关闭 */
    void onAdClosed();
}
