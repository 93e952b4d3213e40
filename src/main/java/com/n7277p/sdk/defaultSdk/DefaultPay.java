/*
 * Payment plugin for the default channel that passes every order straight to DefaultSDK.pay, with
 * no network check.
 */
package com.n7277p.sdk.defaultSdk;

import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.plugin.base.IPay;

public class DefaultPay implements IPay {
    @Override
    public String getOrderExtension() {
        // Returns null, unlike the empty string in BasePayAdapter, so callers must handle null.
        return null;
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void pay(N7277OrderInfo payParams) {
        DefaultSDK.getInstance().pay(payParams);
    }
}
