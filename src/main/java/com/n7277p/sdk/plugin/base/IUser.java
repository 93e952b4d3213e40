/*
 * User plugin contract, type code 1: login, logout, account switch, exit, custom-type login, gift
 * codes and role data submission.
 */
package com.n7277p.sdk.plugin.base;

import com.n7277p.sdk.open.N7277RoleInfo;

/**
 * PluginInterface
 */
public interface IUser extends IPlugin {
    int PLUGIN_TYPE = 1;

    void login();

    void logout();

    void switchLogin();

    void exit();

    void loginCustom(String type);

    void postGiftCode(String code);

    boolean submitExtraData(N7277RoleInfo roleinfo);
}
