// Stand-in for the QuickGame game SDK (sign-in, pay, user centre, analytics; not served here).
package com.quickgame.android.sdk.bean;

public class QGUserBindInfo {
    private final boolean bindGoogle;
    private final boolean bindFacebook;

    public QGUserBindInfo(boolean bindGoogle, boolean bindFacebook) {
        this.bindGoogle = bindGoogle;
        this.bindFacebook = bindFacebook;
    }

    public boolean isBindGoogle() {
        return bindGoogle;
    }

    public boolean isBindFacebook() {
        return bindFacebook;
    }
}
