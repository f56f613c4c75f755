/*
 * Reports both binding flags, isGPBind and isFBBind, together in a single call.
 */
package com.elrania.adtigergame.listener;

/**
 * 描述：用户账号信息回调
 */

public interface OnUserBindInfoCallBack {
    void userBindInfo(boolean isGPBind, boolean isFBBind);
}
