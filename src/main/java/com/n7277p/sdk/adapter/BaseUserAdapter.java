/*
 * Base for user plugins: it routes login, logout, exit and role submission to mChannelSdk, putting
 * a connectivity check and a toast in front of the calls that need the network. The set of
 * supported method names is fixed at construction from supportedMethods(), which subclasses may
 * override. loginCustom, postGiftCode and switchLogin do nothing here.
 */
package com.n7277p.sdk.adapter;

import android.app.Activity;

import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.plugin.base.IUser;
import com.n7277p.sdk.utils.SDKToast;
import com.n7277p.sdk.utils.SDKTools;

import java.util.Arrays;
import java.util.List;

public abstract class BaseUserAdapter implements IUser {
    protected Activity mActivity;
    protected BaseChannelSdk mChannelSdk;
    protected List<String> mSupportedMethods;

    public BaseUserAdapter(Activity activity) {
        this.mActivity = activity;
        // supportedMethods() is called from the constructor, so an override runs before the
        // subclass's own fields are initialised; Arrays.asList gives a fixed-size list.
        mSupportedMethods = Arrays.asList(supportedMethods());
    }

    @Override
    public void exit() {
        // Unlike login and logout, exit has no network check.
        mChannelSdk.exit();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Matching is exact and case-sensitive: with the default list "login" is supported and
        // "Login" is not.
        return mSupportedMethods.contains(method);
    }

    @Override
    public void login() {
        if (!SDKTools.isNetworkAvailable(mActivity)) {
            SDKToast.showToast("网络异常，请检查网络连接");
        } else {
            mChannelSdk.login();
        }
    }

    @Override
    public void loginCustom(String params) {

    }

    @Override
    public void logout() {
        if (!SDKTools.isNetworkAvailable(mActivity)) {
            SDKToast.showToast("网络异常，请检查网络连接");
        } else {
            mChannelSdk.logout();
        }
    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public boolean submitExtraData(N7277RoleInfo roleInfo) {
        if (!SDKTools.isNetworkAvailable(mActivity)) {
            SDKToast.showToast("网络异常，请检查网络连接");
            // When offline, the call reports false without reaching the channel SDK.
            return false;
        }
        return mChannelSdk.submitExtraData(roleInfo);
    }

    @Override
    public void switchLogin() {

    }

    public String[] supportedMethods() {
        return new String[]{"login", "logout", "exit", "submitExtraData"};
    }

}
