/*
 * Stand-in for the third-party channel SDK's (com.sum.wsdk) order to pay. It keeps what the game's
 * adapter sets, so a run or a test can read what reached the channel.
 */
package com.sum.wsdk.domain;

public class PayInfor extends Values {

    public void setAmount(float value) {
        put("Amount", value);
    }

    public void setCount(int value) {
        put("Count", value);
    }

    public void setPrice(float value) {
        put("Price", value);
    }

    public void setCpOrderID(String value) {
        put("CpOrderID", value);
    }

    public void setExtrasParams(String value) {
        put("ExtrasParams", value);
    }

    public void setGameRoleBalance(String value) {
        put("GameRoleBalance", value);
    }

    public void setGoodsdesc(String value) {
        put("Goodsdesc", value);
    }

    public void setGoodsID(String value) {
        put("GoodsID", value);
    }

    public void setGoodsName(String value) {
        put("GoodsName", value);
    }

    public void setPartyName(String value) {
        put("PartyName", value);
    }

    public void setServerId(String value) {
        put("ServerId", value);
    }

    public void setServerName(String value) {
        put("ServerName", value);
    }

    public void setRoleId(String value) {
        put("RoleId", value);
    }

    public void setRoleName(String value) {
        put("RoleName", value);
    }

    public void setUserLevel(String value) {
        put("UserLevel", value);
    }

    public void setVipLevel(String value) {
        put("VipLevel", value);
    }
}
