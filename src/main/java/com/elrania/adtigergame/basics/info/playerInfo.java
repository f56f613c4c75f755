/*
 * Mutable holder for a logged-in account, passed to OnLoginCallBack on success: string identifiers
 * and token, boolean flags for account state, and one int field, each with a getter and a setter.
 * Strings and booleans start as empty and false; isTrash has no initializer and so starts at
 * Java's default of 0. toString prints every field, with strings quoted and booleans and the int
 * bare.
 */
package com.elrania.adtigergame.basics.info;

public class playerInfo {
    public String uid = "";
    public String userName = "";
    public String token = "";
    /**
     * Boolean getters keep the is-prefix and setters drop it, e.g. setGuest(true) makes isGuest()
     * return true.
     */
    public boolean isGuest = false;
    public boolean isPreReg = false;
    public String openType = "";
    public boolean isNewUser = false;
    /**
     * Kept separate from uid; nothing here derives one from the other, so each must be set on its
     * own.
     */
    public String displayUid = "";
    /**
     * An int rather than a boolean, so its accessors are getIsTrash and setIsTrash instead of the
     * is-style pair.
     */
    public int isTrash;

    public String getDisplayUid() {
        return this.displayUid;
    }

    public int getIsTrash() {
        return this.isTrash;
    }

    public String getOpenType() {
        return this.openType;
    }

    public String getToken() {
        return this.token;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isGuest() {
        return this.isGuest;
    }

    public boolean isNewUser() {
        return this.isNewUser;
    }

    public boolean isPreReg() {
        return this.isPreReg;
    }

    public void setDisplayUid(String displayUid) {
        this.displayUid = displayUid;
    }

    public void setGuest(boolean guest) {
        this.isGuest = guest;
    }

    public void setIsTrash(int isTrash) {
        this.isTrash = isTrash;
    }

    public void setNewUser(boolean newUser) {
        this.isNewUser = newUser;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setPreReg(boolean preReg) {
        this.isPreReg = preReg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("playerInfo{");
        sb.append("uid='").append(this.uid).append('\'');
        sb.append(", userName='").append(this.userName).append('\'');
        sb.append(", token='").append(this.token).append('\'');
        sb.append(", isGuest=").append(this.isGuest);
        sb.append(", isPreReg=").append(this.isPreReg);
        sb.append(", openType='").append(this.openType).append('\'');
        sb.append(", isNewUser=").append(this.isNewUser);
        sb.append(", displayUid='").append(this.displayUid).append('\'');
        sb.append(", isTrash=").append(this.isTrash);
        sb.append('}');
        return sb.toString();
    }
}
