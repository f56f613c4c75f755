// Stand-in for the Unity engine's player view (the engine is not rebuilt): it only records the
// current activity and registers the call-state listener that NewUnityPlayer can skip.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        // Unity's player also starts its native engine and render view here; this stub does
        // neither.
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        addPhoneCallListener();
    }

    /** Pauses the player while a call rings; the engine's own handling is not part of this stand-in. */
    protected void addPhoneCallListener() {
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new PhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }
}
