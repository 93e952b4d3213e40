/*
 * Stand-in for the third-party channel SDK's (com.sum.wsdk) game role report. It keeps what the game's
 * adapter sets, so a run or a test can read what reached the channel.
 */
package com.sum.wsdk.domain;

public class RoleInfo extends Values {

    public void setFriendlist(String value) {
        put("Friendlist", value);
    }

    public void setGameRoleBalance(String value) {
        put("GameRoleBalance", value);
    }

    public void setGameRoleGender(String value) {
        put("GameRoleGender", value);
    }

    public void setGameRolePower(String value) {
        put("GameRolePower", value);
    }

    public void setPartyId(String value) {
        put("PartyId", value);
    }

    public void setPartyName(String value) {
        put("PartyName", value);
    }

    public void setPartyRoleName(String value) {
        put("PartyRoleName", value);
    }

    public void setRoleName(String value) {
        put("RoleName", value);
    }

    public void setPartyRoleId(String value) {
        put("PartyRoleId", value);
    }

    public void setRoleCreateTime(String value) {
        put("RoleCreateTime", value);
    }

    public void setProfession(String value) {
        put("Profession", value);
    }

    public void setProfessionId(String value) {
        put("ProfessionId", value);
    }

    public void setRoleLevel(String value) {
        put("RoleLevel", value);
    }

    public void setRoleId(String value) {
        put("RoleId", value);
    }

    public void setServerId(String value) {
        put("ServerId", value);
    }

    public void setServerName(String value) {
        put("ServerName", value);
    }

    public void setVipLevel(String value) {
        put("VipLevel", value);
    }
}
