/*
 * Receives the login result: the player's info on success, nothing on failure or cancel.
 */
package com.elrania.adtigergame.listener;

import com.elrania.adtigergame.basics.info.playerInfo;

/**
 * 登录回调
 */
public interface OnLoginCallBack {
    void onSuccess(playerInfo info);

    void onFailure();

    void onCancel();
}
