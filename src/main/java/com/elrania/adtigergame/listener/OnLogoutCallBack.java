/*
 * Notified when logout succeeds, with no data passed to the listener.
 */
package com.elrania.adtigergame.listener;

/**
 * 登出回调
 */
public interface OnLogoutCallBack {
    void onSuccess();
}
