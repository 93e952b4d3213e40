/*
 * Holds a player's role details as strings, checks them all in one pass before they are reported,
 * and turns them into a map keyed with server-side names. checkRoleInfo adds every failed rule to
 * the inherited errorMsg, shows the whole list in one toast and returns false. Only when nothing
 * failed does it rewrite the two timestamps with formatTime. toMap reads the fields exactly as
 * they stand, so calling it after a successful check is what gives it the formatted times.
 */
package com.n7277p.sdk.open;

import com.n7277p.sdk.bean.CheckParams;
import com.n7277p.sdk.utils.SDKToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends CheckParams for its validation helpers and for the shared errorMsg string that
 * checkRoleInfo fills.
 */
public class N7277RoleInfo extends CheckParams {
    /**
     * 进入游戏
     */
    public static final String TYPE_ROLE_ENTER_GAME = "1";
    /**
     * 创建角色
     */
    public static final String TYPE_ROLE_CREATE = "2";
    /**
     * 选择服务器
     */
    public static final String TYPE_SELECT_SERVER = "0";
    /**
     * 角色升级
     */
    public static final String TYPE_ROLE_UPDATE = "3";
    /**
     * 退出游戏
     */
    public static final String TYPE_ROLE_EXIT_GAME = "5";
    /**
     * Must be one of the TYPE_ constants above; "4" has no constant and is rejected by
     * checkRoleInfo.
     */
    private String dataType; //类型： 0-选择服务器 1-进入游戏 2-创建角色 3-角色升级  5-角色退出
    private String serverID; // 服ID
    private String serverName; // 服名称
    private String roleID; //角色ID
    private String roleName; //角色名
    private String roleLevel; //角色等级
    /**
     * Checked with isTimeStamp, then replaced by formatTime's output once checkRoleInfo passes, so
     * its form changes after a successful check.
     */
    private String createTime; // 角色创建时间戳
    /**
     * Goes through the same check and formatting as createTime, but toMap sends it under the
     * add_time key.
     */
    private String updateTime; //角色信息变更时间戳
    private String vipLv; //vip等级
    private String balance; //游戏币余额
    /**
     * The optional fields from here down default to "0", so they pass the non-empty checks when
     * the game never sets them. Setting one to an empty string makes checkRoleInfo fail. gender
     * must still be "0" or "1".
     */
    private String gender = "0"; // 性别
    private String occupationId = "0"; // 职业ID
    private String occupationName = "0"; // 职业名称
    /**
     * Unlike its neighbours, power is never checked, so any value is passed through as given.
     */
    private String power = "0"; //战力
    private String partyId = "0"; //帮派ID
    private String partyName = "0"; //帮派名
    private String partyMasterId = "0"; //帮主ID
    private String partyMasterName = "0"; // 帮主名称
    /**
     * Not validated and has no default, so toMap puts null under extension unless the game sets
     * it.
     */
    private String extension; // 扩展字段

    public boolean checkRoleInfo(){
        // Reset so messages from an earlier call do not carry over. Every rule below appends to it
        // instead of returning early, so one toast can list all bad fields at once.
        errorMsg = "";
        // The allowed set here matches the TYPE_ constants declared above.
        if(!isValidate(dataType, "[01235]")){
            errorMsg += "dataType只能是0、1、2、3、5，当前传入：" + dataType + "\n";
        }
        // Example: serverID "12a" fails here and adds its line, but the remaining checks still
        // run.
        if(!isNumber(serverID)){
            errorMsg += "serverID必须为纯数字的字符串，当前传入：" + serverID + "\n";
        }
        if(isEmpty(serverName)){
            errorMsg += "serverName不能为空\n";
        }
        if(isEmpty(roleID)){
            errorMsg += "roleID不能为空\n";
        }
        if(isEmpty(roleName)){
            errorMsg += "roleName不能为空\n";
        }
        if(!isNumber(roleLevel)){
            errorMsg += "roleLevel必须为纯数字的字符串，当前传入：" + roleLevel + "\n";
        }
        if(!isNumber(vipLv)){
            errorMsg += "vipLv必须为纯数字的字符串，当前传入：" + vipLv + "\n";
        }
        if(!isNumber(balance)){
            errorMsg += "balance必须为纯数字的字符串，当前传入：" + balance + "\n";
        }
        if(!isTimeStamp(createTime)){
            errorMsg += "createTime必须为时间戳的字符串，当前传入：" + createTime + "\n";
        }
        if(!isTimeStamp(updateTime)){
            errorMsg += "updateTime必须为时间戳的字符串，当前传入：" + updateTime + "\n";
        }
        if(!isValidate(gender, "[01]")){
            errorMsg += "gender只能是“0”或“1”，当前传入：" + gender + "\n";
        }
        if(isEmpty(occupationId)){
            errorMsg += "occupationId不能为空\n";
        }
        if(isEmpty(occupationName)){
            errorMsg += "occupationName不能为空\n";
        }
        if(isEmpty(partyId)){
            errorMsg += "partyId不能为空\n";
        }
        if(isEmpty(partyName)){
            errorMsg += "partyName不能为空\n";
        }
        if(isEmpty(partyMasterId)){
            errorMsg += "partyMasterId不能为空\n";
        }
        if(isEmpty(partyMasterName)){
            errorMsg += "partyMasterName不能为空\n";
        }
        // Any appended message means at least one rule failed. In that case the timestamps below
        // are left untouched.
        if(!isEmpty(errorMsg)){
            SDKToast.showToast(errorMsg + "请按文档接入。");
            return false;
        }
        // Formatting happens only after all checks pass, so a failed call leaves the caller's raw
        // timestamps in place for a corrected retry.
        createTime = formatTime(createTime);
        updateTime = formatTime(updateTime);
        return true;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDataType() {
        return dataType;
    }

    public String getExtension() {
        return extension;
    }

    public String getGender() {
        return gender;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyMasterId() {
        return partyMasterId;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPower() {
        return power;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVipLv() {
        return vipLv;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyMasterId(String partyMasterId) {
        this.partyMasterId = partyMasterId;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipLv(String vipLv) {
        this.vipLv = vipLv;
    }

    /**
     * Builds a new HashMap on each call using the server's snake_case keys. Null fields stay as
     * null values, since HashMap allows them. It does not run checkRoleInfo itself.
     */
    public Map<String, String> toMap(){
        Map<String, String> map = new HashMap<>();
        map.put("data_type", dataType);
        map.put("server_id", serverID);
        map.put("server_name", serverName);
        map.put("role_id", roleID);
        map.put("role_name", roleName);
        map.put("role_level", roleLevel);
        map.put("role_create_time", createTime);
        map.put("role_vip", vipLv);
        map.put("role_gender", gender);
        map.put("role_balance", balance);
        map.put("role_occupation_id", occupationId);
        map.put("role_occupation_name", occupationName);
        map.put("role_power", power);
        map.put("party_id", partyId);
        map.put("party_name", partyName);
        map.put("party_master_id", partyMasterId);
        map.put("party_master_name", partyMasterName);
        map.put("extension", extension);
        // updateTime is sent as add_time, while createTime goes out as role_create_time.
        map.put("add_time", updateTime);

        return map;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including the unchecked power and extension,
        // which is useful for logging what was submitted.
        return "N7277RoleInfo{" +
                "dataType='" + dataType + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", vipLv='" + vipLv + '\'' +
                ", balance='" + balance + '\'' +
                ", gender='" + gender + '\'' +
                ", occupationId='" + occupationId + '\'' +
                ", occupationName='" + occupationName + '\'' +
                ", power='" + power + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", partyMasterId='" + partyMasterId + '\'' +
                ", partyMasterName='" + partyMasterName + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
