/*
 * Mutable holder for a player's in-game role, kept as public String fields that each have a plain
 * getter and setter. Fields start as empty strings, so a fresh instance returns empty text, not
 * null, until a setter passes null in. toString lists all eight fields in declaration order.
 */
package com.elrania.adtigergame.basics.info;

/**
 * 描述：玩家角色信息
 */

public class ElraNiaRoleInfo {
    public String roleName = "";
    public String roleId = "";
    public String serverName = "";
    /**
     * Levels are stored as text, not numbers, so any numeric comparison needs parsing first, and
     * the empty default would make Integer.parseInt throw NumberFormatException.
     */
    public String vipLevel = "";
    public String roleLevel = "";
    public String serverId = "";
    /**
     * Balance is also text, so no rounding or currency formatting happens here.
     */
    public String roleBalance = "";
    public String rolePartyName = "";

    public ElraNiaRoleInfo() {
    }

    public String getRoleBalance() {
        return this.roleBalance;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getRoleLevel() {
        return this.roleLevel;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getRolePartyName() {
        return this.rolePartyName;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public String getVipLevel() {
        return this.vipLevel;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // Every value is quoted with single quotes because all fields are strings, e.g. roleLevel
        // "30" prints as roleLevel='30'.
        StringBuilder sb = new StringBuilder();
        sb.append("ElraNiaRoleInfo{");
        sb.append("roleName='").append(this.roleName).append('\'');
        sb.append(", roleId='").append(this.roleId).append('\'');
        sb.append(", serverName='").append(this.serverName).append('\'');
        sb.append(", vipLevel='").append(this.vipLevel).append('\'');
        sb.append(", roleLevel='").append(this.roleLevel).append('\'');
        sb.append(", serverId='").append(this.serverId).append('\'');
        sb.append(", roleBalance='").append(this.roleBalance).append('\'');
        sb.append(", rolePartyName='").append(this.rolePartyName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
