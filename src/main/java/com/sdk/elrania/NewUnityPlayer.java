/*
 * Unity player whose phone-call listener hook defers to UnityPlayer only below API level S,
 * returning early without registering on newer devices.
 */
package com.sdk.elrania;

import android.content.Context;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

/**
 * Android 12 (API 31) 及以上不注册来电监听
 */
public class NewUnityPlayer extends UnityPlayer {
    public NewUnityPlayer(Context context) {
        super(context);
    }

    @Override
    protected void addPhoneCallListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        }
        super.addPhoneCallListener();
    }
}
