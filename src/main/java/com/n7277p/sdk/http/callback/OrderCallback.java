/*
 * Delivers the parsed order creation result or an error message.
 */
package com.n7277p.sdk.http.callback;

import com.n7277p.sdk.bean.OrderResultBean;

public interface OrderCallback {
    void onSuccess(OrderResultBean bean);

    void onFailed(String msg);
}
