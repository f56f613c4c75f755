// Stand-in for the QuickGame game SDK (sign-in, pay, user centre, analytics; not served here).
package com.quickgame.android.sdk.model;

/** The outcome of a sign-in: 1 success, 2 cancelled, 3 failed. */
public class QGUserHolder {
    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }
}
