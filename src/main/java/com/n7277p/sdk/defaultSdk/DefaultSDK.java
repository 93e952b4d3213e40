/*
 * Stands in for a channel in the default SDK: it reports init success, opens bundled HTML pages in
 * GameActivity for login and payment, asks for confirmation on logout and shows an exit dialog.
 * initSDK must run before login, logout or pay, because it stores the activity they use. Login
 * state is read from N7277SDK instead of being kept here.
 */
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.utils.SDKToast;

public class DefaultSDK {
    private static DefaultSDK instance;
    /**
     * Holds the last order accepted by pay; it is public and replaced on each call.
     */
    public N7277OrderInfo mOrderInfo;
    private Activity mActivity;

    public static DefaultSDK getInstance() {
        if (instance == null) {
            instance = new DefaultSDK();
        }
        return instance;
    }

    /**
     * 默认渠道使用内置的退出对话框
     */
    public void exit() {
        // The dialog attaches to N7277SDK's current activity, not to the activity stored by
        // initSDK.
        new ExitDialog(N7277SDK.getInstance().getActivity()).show();
    }

    public void initSDK(Activity activity) {
        N7277Log.dLog("Default SDK Init");
        this.mActivity = activity;

        // Initialisation is synchronous: both result callbacks fire before initSDK returns.
        N7277SDK.getInstance().onResult(1, "N7277P SDK Default Sdk init success !");
        InitResult result = new InitResult(false);
        N7277SDK.getInstance().onInitResult(result);
    }

    public void login() {
        N7277Log.dLog("Default SDK Login");
        LoginResult loginResult = N7277SDK.getInstance().getLoginResult();
        // A non-null token counts as logged in; the user is told to switch account and the login
        // page is not opened again.
        if (loginResult != null && loginResult.getToken() != null) {
            Toast.makeText(mActivity, "已经登录，请切换账号登陆", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(mActivity, GameActivity.class);
        intent.putExtra("url", "file:///android_asset/n7277sdk/html/login.html");
        // Request code 121 is also used by pay, so a result handler cannot tell the two flows
        // apart by code alone.
        mActivity.startActivityForResult(intent, 121);
    }

    public void logout() {
        N7277Log.dLog("Default SDK Logout");
        // When not logged in it returns silently, with no dialog.
        if (!N7277SDK.getInstance().isLogin()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("切换帐号");
        builder.setMessage("需要切换么？");
        builder.setCancelable(true);
        // The positive button is labelled cancel and does nothing; the neutral button is the one
        // that confirms.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                N7277Log.dLog("N7277P SDK DefaultSDK", "Logout interface");
                // The result code 5 is reported before the logout callback fires.
                N7277SDK.getInstance().onResult(5, "CODE_LOGOUT_SUCCESS!");
                N7277SDK.getInstance().onLogout();
            }
        });
        builder.show();
    }

    public void pay(N7277OrderInfo orderInfo) {
        LoginResult loginResult = N7277SDK.getInstance().getLoginResult();
        if (loginResult == null || loginResult.getToken() == null) {
            SDKToast.showToast("还没登陆，请先登陆");
            return;
        }
        if (orderInfo == null) {
            SDKToast.showToast("支付数据为空，请检查数据");
            return;
        }
        mOrderInfo = orderInfo;
        // A non-numeric price or count throws here. For example price "6.00" and buyNum "2" give
        // totalPrice 12.0, passed on as the string "12.0".
        float price = Float.parseFloat(mOrderInfo.getPrice());
        int num = Integer.parseInt(mOrderInfo.getBuyNum());
        float totalPrice = price * num;
        Intent intent = new Intent(mActivity, GameActivity.class);
        intent.putExtra("url", "file:///android_asset/n7277sdk/html/payCenter.html");
        intent.putExtra("price", "" + totalPrice);
        // The order goes into the Intent as an extra, which compiles only because N7277OrderInfo
        // is Serializable or Parcelable.
        intent.putExtra("payParams", mOrderInfo);
        intent.putExtra("subject", orderInfo.getProductDesc());
        intent.putExtra("account", orderInfo.getRoleName());
        mActivity.startActivityForResult(intent, 121);
    }

    public boolean submitExtraData(N7277RoleInfo roleInfo) {
        if (roleInfo == null) {
            // Only a null role is rejected; any other role returns true without being checked or
            // sent.
            return false;
        }
        return true;
    }

}
