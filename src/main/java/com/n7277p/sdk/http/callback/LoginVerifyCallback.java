/*
 * Delivers the parsed login verification result or an error message.
 */
package com.n7277p.sdk.http.callback;

import com.n7277p.sdk.open.LoginResult;

public interface LoginVerifyCallback {
    void onSuccess(LoginResult result);

    void onFailed(String msg);
}
