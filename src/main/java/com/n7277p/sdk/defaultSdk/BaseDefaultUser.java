/*
 * User plugin for the built-in default channel: it skips mChannelSdk and the network checks of
 * BaseUserAdapter and calls DefaultSDK directly. Constructing it initialises DefaultSDK with the
 * activity that login, logout and pay later launch from.
 */
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;

import com.n7277p.sdk.adapter.BaseUserAdapter;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.utils.SDKToast;

public class BaseDefaultUser extends BaseUserAdapter {

    public BaseDefaultUser(Activity activity) {
        super(activity);
        // Must run at construction because DefaultSDK's login, logout and pay use the activity
        // stored here.
        DefaultSDK.getInstance().initSDK(activity);
    }

    private void tip(String msg) {
        SDKToast.showToast(msg);
    }

    @Override
    public void exit() {
        DefaultSDK.getInstance().exit();
    }

    @Override
    public void login() {
        DefaultSDK.getInstance().login();
    }

    @Override
    public void logout() {
        DefaultSDK.getInstance().logout();
    }

    @Override
    public void postGiftCode(String params) {
        // Only shows a toast; the code is not sent anywhere.
        tip("调用[上传礼包兑换码]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public boolean submitExtraData(N7277RoleInfo roleInfo) {
        return DefaultSDK.getInstance().submitExtraData(roleInfo);
    }

}
