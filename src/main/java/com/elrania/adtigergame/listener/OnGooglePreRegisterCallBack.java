/*
 * Single-method callback fired when a pre-registration check succeeds; it has no failure
 * counterpart.
 */
package com.elrania.adtigergame.listener;

public interface OnGooglePreRegisterCallBack {
    void onCheckSuccess();
}
