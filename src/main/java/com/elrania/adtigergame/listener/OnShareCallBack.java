/*
 * Mirrors the Facebook SDK share outcomes: a Sharer.Result on success, nothing on cancel, and the
 * FacebookException on error.
 */
package com.elrania.adtigergame.listener;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * 描述：facebook Share回调接口
 */

public interface OnShareCallBack {
    public void onSuccess(Sharer.Result result);
    public void onCancel();
    public void onError(FacebookException error);
}
