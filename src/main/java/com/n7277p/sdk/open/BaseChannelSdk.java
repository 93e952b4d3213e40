/*
 * Abstract base for a channel SDK adapter. Subclasses implement initialisation, account actions,
 * payment, role-data submission and listener registration, while the optional checks default to an
 * empty order extension, adult and identified.
 */
package com.n7277p.sdk.open;

import android.app.Activity;

import com.n7277p.sdk.constant.N7277PConstants;

public abstract class BaseChannelSdk {
    protected static BaseChannelSdk instance;
    protected Activity mActivity;

    protected abstract void initSDK(Activity activity, N7277Params n7277Params);

    public abstract void login();

    public abstract void logout();

    public abstract void exit();

    public abstract void pay(N7277OrderInfo n7277OrderInfo);

    public abstract boolean submitExtraData(N7277RoleInfo n7277RoleInfo);

    public abstract void registerSDKListener();

    public String getOrderExtension() {
        return "";
    }

    public boolean isAdult() {
        return true;
    }

    public boolean isIdentify() {
        return true;
    }

    public void init(Activity activity) {
        mActivity = activity;
        // Listeners are registered before initSDK runs, so they are already in place when the
        // subclass starts initialising with the shared N7277PConstants.SDKParams.
        registerSDKListener();
        initSDK(mActivity, N7277PConstants.SDKParams);
    }

    public void identify() {
    }

}
