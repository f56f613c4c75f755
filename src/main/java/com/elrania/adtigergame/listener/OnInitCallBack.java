/*
 * Signals whether SDK initialization succeeded or failed; neither method carries any detail.
 */
package com.elrania.adtigergame.listener;

/**
 * SDK初始化回调
 */
public interface OnInitCallBack {
    void onSuccess();

    void onFailure();
}
