/*
 * Payment plugin contract, type code 2: pays an order and supplies extension text for the payment
 * callback.
 */
package com.n7277p.sdk.plugin.base;

import com.n7277p.sdk.open.N7277OrderInfo;

/**
 * PluginInterface
 */
public interface IPay extends IPlugin {
    int PLUGIN_TYPE = 2;

    /**
     * 进入支付
     * @param orderInfo 支付订单信息
     */
    void pay(N7277OrderInfo orderInfo);

    /**
     * 生成扩展信息到支付回调时使用
     */
    String getOrderExtension();
}
