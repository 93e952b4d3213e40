/*
 * Defines the seven results the SDK reports to the game, covering init, a generic status, login,
 * logout, payment, exit and role submission.
 */
package com.n7277p.sdk.interfaces;

import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.PayResult;

/**
 * The callbacks N7277SDK hands to the game; SDKListener is the implementation games extend.
 */
public interface ISdkListener {
    void onInitResult(InitResult initResult);

    /**
     * The example session treats process codes 7 and 8 here as a payment's outcome.
     */
    void onResult(int processCode, String msg);

    void onAuthResult(LoginResult result);

    void onLogout();

    void onPayResult(PayResult payResult);

    void onExitResult();

    void onSubmitRole(int code, String desc);
}
