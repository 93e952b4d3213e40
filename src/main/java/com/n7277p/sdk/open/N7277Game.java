/*
 * Static entry points the game calls, each of which logs and then delegates to the N7277SDK,
 * BaseUser, BasePay or ActivityCallBack singletons. Logout, payment and role submission return
 * silently unless N7277SDK reports a login. The three role wrappers stamp a data type and raise
 * the shared isRoleNewApi flag before calling submitRoleInfo. submitRoleInfo reads and clears that
 * flag, so a direct call to it gets the old numbering with types 1 and 2 exchanged. Activity
 * lifecycle callbacks pass through unchanged.
 */
package com.n7277p.sdk.open;

import static com.n7277p.sdk.open.N7277Log.dLog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.n7277p.sdk.defaultSdk.ActivityCallBack;
import com.n7277p.sdk.plugin.BasePay;
import com.n7277p.sdk.plugin.BaseUser;

public class N7277Game {
    public final static String TAG = "N7277Game";
    /**
     * True only between a role wrapper setting it and submitRoleInfo clearing it; false means the
     * caller reached submitRoleInfo directly.
     */
    public static boolean isRoleNewApi = false;

    public static void init(Activity activity) {
        // Null is rejected here with a NullPointerException instead of being handed on to the SDK.
        if (activity == null) {
            throw new NullPointerException("activity can't be null!");
        }
        dLog(TAG, "init");
        N7277SDK.getInstance().init(activity);
    }

    public static void setSDKListener(SDKListener sdkListener) {
        if (sdkListener == null) {
            throw new NullPointerException("SDKListener can't be null!");
        }
        dLog(TAG, "setSDKListener");
        N7277SDK.getInstance().setSDKListener(sdkListener);
    }

    private static boolean isLogin() {
        return N7277SDK.getInstance().isLogin();
    }

    public static void login() {
        dLog(TAG, "login");
        BaseUser.getInstance().login();
    }

    public static void logout() {
        // Without a login the call is dropped, with no log and no callback from this method.
        if (!isLogin()) {
            return;
        }
        dLog(TAG, "logout");
        BaseUser.getInstance().logout();
    }

    public static void exit() {
        dLog(TAG, "exit");
        BaseUser.getInstance().exit();
    }

    public static void orderAndPay(N7277OrderInfo orderInfo) {
        if (!isLogin()) {
            return;
        }
        // orderInfo must be non-null, since its toString is called for the log; without a login
        // the order was already dropped above.
        dLog(TAG, "orderAndPay"+"->" + orderInfo.toString());
        BasePay.getInstance().orderAndPay(orderInfo);
    }

    public static void roleCreateSumbitInfor(N7277RoleInfo n7277RoleInfo) {
        if (n7277RoleInfo == null) {
            return;
        }
        // The wrappers use these data types: creation "2", entering the game "1", update "3";
        // these are the values BaseUser receives.
        n7277RoleInfo.setDataType("2");
        isRoleNewApi = true;
        submitRoleInfo(n7277RoleInfo);
    }

    public static void roleEnterGameSumbitInfor(N7277RoleInfo n7277RoleInfo) {
        if (n7277RoleInfo == null) {
            return;
        }
        n7277RoleInfo.setDataType("1");
        isRoleNewApi = true;
        submitRoleInfo(n7277RoleInfo);
    }

    public static void roleUpdateSumbitInfor(N7277RoleInfo n7277RoleInfo) {
        if (n7277RoleInfo == null) {
            return;
        }
        n7277RoleInfo.setDataType("3");
        isRoleNewApi = true;
        submitRoleInfo(n7277RoleInfo);
    }

    public static void submitRoleInfo(N7277RoleInfo n7277RoleInfo) {
        // 直接调用旧接口时，类型1和2互换
        if (!isRoleNewApi && n7277RoleInfo!=null) {
            dLog(TAG, "需要修改" +"->"  + n7277RoleInfo.toString());
            // For a direct call the data type must already be set, since type.equals would throw
            // on null. For example, an old-style caller passing "1" is sent as "2" and the
            // reverse, while "3" and any other value pass unchanged.
            String type = n7277RoleInfo.getDataType();
            if (type.equals("1")) {
                n7277RoleInfo.setDataType("2");
            } else if (type.equals("2")) {
                n7277RoleInfo.setDataType("1");
            }
        }
        // Cleared before the login check so that a dropped submission cannot leave the flag raised
        // for a later direct call.
        isRoleNewApi = false;

        // The swap above has already changed the caller's object, even when this check then drops
        // the submission.
        if (!isLogin() || n7277RoleInfo == null) {
            return;
        }
        dLog(TAG, "submitRoleInfo" + "->"  + n7277RoleInfo.toString());
        BaseUser.getInstance().submitExtraData(n7277RoleInfo);
    }


    /**
     * Each lifecycle method below logs and passes its arguments unchanged to the same-named
     * ActivityCallBack method.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        dLog(TAG, "onNewIntent");
        ActivityCallBack.getInstance().onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        dLog(TAG, "onActivityResult");
        ActivityCallBack.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onCreate(Activity activity) {
        dLog(TAG, "onCreate");
        ActivityCallBack.getInstance().onCreate(activity);
    }

    public static void onResume(Activity activity) {
        dLog(TAG, "onResume");
        ActivityCallBack.getInstance().onResume(activity);
    }

    public static void onStart(Activity activity) {
        dLog(TAG, "onStart");
        ActivityCallBack.getInstance().onStart(activity);
    }

    public static void onStop(Activity activity) {
        dLog(TAG, "onStop");
        ActivityCallBack.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        dLog(TAG, "onDestroy");
        ActivityCallBack.getInstance().onDestroy(activity);
    }

    public static void onPause(Activity activity) {
        dLog(TAG, "onPause");
        ActivityCallBack.getInstance().onPause(activity);
    }

    public static void onRestart(Activity activity) {
        dLog(TAG, "onRestart");
        ActivityCallBack.getInstance().onRestart(activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        dLog(TAG, "onConfigurationChanged");
        ActivityCallBack.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public static void onBackPressed(Activity activity) {
        dLog(TAG, "onBackPressed");
        ActivityCallBack.getInstance().onBackPressed(activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dLog(TAG, "onRequestPermissionsResult");
        ActivityCallBack.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

}
