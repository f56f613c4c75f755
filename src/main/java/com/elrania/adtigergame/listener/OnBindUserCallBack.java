/*
 * Reports the outcome of an account-binding attempt, with a message for either result.
 */
package com.elrania.adtigergame.listener;

/**
 * 描述：账号绑定回调
 */

public interface OnBindUserCallBack {
    void onFailure(String msg);
    void onSuccess(String msg);
}
