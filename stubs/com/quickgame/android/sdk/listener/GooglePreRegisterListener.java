// Stand-in for the QuickGame game SDK (sign-in, pay, user centre, analytics; not served here).
package com.quickgame.android.sdk.listener;

public interface GooglePreRegisterListener {
    void onCheckSuccess();
}
