// Stand-in for the QuickGame game SDK (sign-in, pay, user centre, analytics; not served here).
package com.quickgame.android.sdk.bean;

public class QGUserData {
    private final String uid;
    private final String userName;
    private final String token;
    private final String openType;
    private final boolean guest;
    private final boolean preReg;
    private final boolean newUser;

    public QGUserData(String uid, String userName, String token, String openType, boolean guest, boolean preReg,
                      boolean newUser) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.openType = openType;
        this.guest = guest;
        this.preReg = preReg;
        this.newUser = newUser;
    }

    public String getUid() {
        return uid;
    }

    public String getdisplayUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getOpenType() {
        return openType;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isPreReg() {
        return preReg;
    }

    public boolean isNewUser() {
        return newUser;
    }

    /** No account is marked as trash here. */
    public int getIsTrash() {
        return 0;
    }
}
