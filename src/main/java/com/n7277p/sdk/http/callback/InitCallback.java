/*
 * Delivers a parsed init result bean or an error message.
 */
package com.n7277p.sdk.http.callback;

import com.n7277p.sdk.bean.InitResultBean;

public interface InitCallback {
    void onSuccess(InitResultBean bean);

    void onFailed(String msg);
}
