/*
 * Base for payment plugins: it keeps the host activity and sends each pay request to a channel SDK
 * once a network check passes. pay dereferences mChannelSdk, which this class never assigns, so a
 * subclass has to set it before the first payment.
 */
package com.n7277p.sdk.adapter;

import android.app.Activity;

import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.plugin.base.IPay;
import com.n7277p.sdk.utils.SDKToast;
import com.n7277p.sdk.utils.SDKTools;

public abstract class BasePayAdapter implements IPay {
    protected Activity mActivity;
    protected BaseChannelSdk mChannelSdk;

    public BasePayAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public String getOrderExtension() {
        // Returns an empty string rather than null, so callers can append it directly.
        return "";
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void pay(N7277OrderInfo payParams) {
        // When the device is offline the order is dropped after a toast; nothing is returned,
        // queued or retried.
        if (!SDKTools.isNetworkAvailable(mActivity)) {
            SDKToast.showToast("网络异常，请检查网络连接");
        } else {
            mChannelSdk.pay(payParams);
        }
    }
}
