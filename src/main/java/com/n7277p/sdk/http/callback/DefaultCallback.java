/*
 * Carries a request's outcome as a success string or failure message.
 */
package com.n7277p.sdk.http.callback;

public interface DefaultCallback {
    void onSuccess(String msg);

    void onFailed(String msg);
}
