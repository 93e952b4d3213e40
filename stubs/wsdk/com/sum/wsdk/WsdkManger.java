/*
 * Stand-in for the third-party channel SDK's (com.sum.wsdk) manager, whose sign-in and billing
 * services can't be had here. It answers through the listeners it was given: init succeeds, login
 * signs in a new user, LoginOut succeeds, pay answers unpaid (onFailed) unless setPaid(true) was
 * called. switchAccount() fires the channel's own switch-account event. Each lifecycle call is
 * logged under the tag "WsdkManger".
 */
package com.sum.wsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.util.Arrays;
import java.util.UUID;

public class WsdkManger {
    public static final String TAG = "WsdkManger";
    private static WsdkManger instance;

    private InitLinstener initLinstener;
    private LoginLinstener loginLinstener;
    private PayLinstener payLinstener;
    private LoginOutLinstener loginOutLinstener;
    private SwitchUserLinstener switchUserLinstener;
    private ExitLinstener exitLinstener;

    private int userCount = 0;
    private boolean paid = false;
    private PayInfor lastPayInfor;
    private RoleInfo roleInfo;

    public interface InitLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface LoginLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed(String msg);
    }

    public interface PayLinstener {
        void onSuccess(String msg);

        void onFailed(String msg);

        void onCancel(String msg);
    }

    public interface LoginOutLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface SwitchUserLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed();
    }

    public interface ExitLinstener {
        void onSuccess();

        void onFailed();
    }

    public static WsdkManger getInstance(Context context) {
        if (instance == null) {
            instance = new WsdkManger();
        }
        return instance;
    }

    public void setInitLinstener(InitLinstener listener) {
        initLinstener = listener;
    }

    public void setLoginLinstener(LoginLinstener listener) {
        loginLinstener = listener;
    }

    public void setPayLinstener(PayLinstener listener) {
        payLinstener = listener;
    }

    public void setLoginOutLinstener(LoginOutLinstener listener) {
        loginOutLinstener = listener;
    }

    public void setSwitchUserLinstener(SwitchUserLinstener listener) {
        switchUserLinstener = listener;
    }

    public void setExitLinstener(ExitLinstener listener) {
        exitLinstener = listener;
    }

    public void init(Activity activity) {
        Log.d(TAG, "init");
        initLinstener.onSuccess();
    }

    public void login(Activity activity) {
        Log.d(TAG, "login");
        loginLinstener.onSuccess(newUser());
    }

    public void LoginOut(Activity activity) {
        Log.d(TAG, "LoginOut");
        loginOutLinstener.onSuccess();
    }

    /**
     * The channel's own switch-account event: another user signs in from the channel's UI.
     */
    public void switchAccount() {
        Log.d(TAG, "switchAccount");
        switchUserLinstener.onSuccess(newUser());
    }

    public void pay(Activity activity, PayInfor payInfor) {
        Log.d(TAG, "pay " + payInfor);
        lastPayInfor = payInfor;
        if (paid) {
            payLinstener.onSuccess(String.valueOf(payInfor.get("CpOrderID")));
        } else {
            payLinstener.onFailed("unpaid");
        }
    }

    /**
     * Only a test's or a run's own call makes pay succeed.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public PayInfor getLastPayInfor() {
        return lastPayInfor;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        Log.d(TAG, "setRoleInfo " + roleInfo);
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    private UserInfo newUser() {
        userCount++;
        return new UserInfo("wsdk_user" + userCount, String.valueOf(System.currentTimeMillis() / 1000),
                UUID.randomUUID().toString());
    }

    public void onConfigurationChanged(Configuration configuration) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }
}
