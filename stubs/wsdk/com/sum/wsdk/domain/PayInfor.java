/*
 * Stand-in for the third-party channel SDK's (com.sum.wsdk) order to pay. It keeps what the game's
 * adapter sets, so a run or a test can read what reached the channel.
 */
package com.sum.wsdk.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayInfor {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void setAmount(float value) {
        values.put("Amount", value);
    }

    public void setCount(int value) {
        values.put("Count", value);
    }

    public void setPrice(float value) {
        values.put("Price", value);
    }

    public void setCpOrderID(String value) {
        values.put("CpOrderID", value);
    }

    public void setExtrasParams(String value) {
        values.put("ExtrasParams", value);
    }

    public void setGameRoleBalance(String value) {
        values.put("GameRoleBalance", value);
    }

    public void setGoodsdesc(String value) {
        values.put("Goodsdesc", value);
    }

    public void setGoodsID(String value) {
        values.put("GoodsID", value);
    }

    public void setGoodsName(String value) {
        values.put("GoodsName", value);
    }

    public void setPartyName(String value) {
        values.put("PartyName", value);
    }

    public void setServerId(String value) {
        values.put("ServerId", value);
    }

    public void setServerName(String value) {
        values.put("ServerName", value);
    }

    public void setRoleId(String value) {
        values.put("RoleId", value);
    }

    public void setRoleName(String value) {
        values.put("RoleName", value);
    }

    public void setUserLevel(String value) {
        values.put("UserLevel", value);
    }

    public void setVipLevel(String value) {
        values.put("VipLevel", value);
    }

    @Override
    public String toString() {
        return "PayInfor" + values;
    }
}
