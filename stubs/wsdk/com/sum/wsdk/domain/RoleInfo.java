/*
 * Stand-in for the third-party channel SDK's (com.sum.wsdk) game role report. It keeps what the game's
 * adapter sets, so a run or a test can read what reached the channel.
 */
package com.sum.wsdk.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void setFriendlist(String value) {
        values.put("Friendlist", value);
    }

    public void setGameRoleBalance(String value) {
        values.put("GameRoleBalance", value);
    }

    public void setGameRoleGender(String value) {
        values.put("GameRoleGender", value);
    }

    public void setGameRolePower(String value) {
        values.put("GameRolePower", value);
    }

    public void setPartyId(String value) {
        values.put("PartyId", value);
    }

    public void setPartyName(String value) {
        values.put("PartyName", value);
    }

    public void setPartyRoleName(String value) {
        values.put("PartyRoleName", value);
    }

    public void setRoleName(String value) {
        values.put("RoleName", value);
    }

    public void setPartyRoleId(String value) {
        values.put("PartyRoleId", value);
    }

    public void setRoleCreateTime(String value) {
        values.put("RoleCreateTime", value);
    }

    public void setProfession(String value) {
        values.put("Profession", value);
    }

    public void setProfessionId(String value) {
        values.put("ProfessionId", value);
    }

    public void setRoleLevel(String value) {
        values.put("RoleLevel", value);
    }

    public void setRoleId(String value) {
        values.put("RoleId", value);
    }

    public void setServerId(String value) {
        values.put("ServerId", value);
    }

    public void setServerName(String value) {
        values.put("ServerName", value);
    }

    public void setVipLevel(String value) {
        values.put("VipLevel", value);
    }

    @Override
    public String toString() {
        return "RoleInfo" + values;
    }
}
