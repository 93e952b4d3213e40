/*
 * Reports either success or a failure code with its message.
 */
package com.n7277p.sdk.interfaces;

/**
 * Optional listener of N7277SDK.onLoginResult: the server's verdict on a channel login.
 */
public interface LoginResultListener {
    void onLoginSuccess();

    void onLoginFail(int code, String msg);
}
