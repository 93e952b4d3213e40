/*
 * Shared SDK constants and mutable static settings: plugin type codes, agreement request codes, a
 * default device id, agreement URLs and package names. The non-final statics such as SDKParams and
 * TIMESTAMP_OFFSET are global state that any class can change at any time.
 */
package com.n7277p.sdk.constant;

import com.n7277p.sdk.open.N7277Params;

public class N7277PConstants {
    public static final String SEPTEM_CHANNEL_ID = "1";
    // 用户相关接口标记
    public static final int PLUGIN_TYPE_USER = 1;
    // 支付相关接口标记
    public static final int PLUGIN_TYPE_PAY = 2;
    // 分析相关接口标记
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    // 下载相关接口标记
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    public static final int PRIVACY_AGREEMENT = 1001;
    public static final int USER_AGREEMENT = 1002;
    public static String defaultDeviceID = "0000000000000000";
    public static String AgreementSPKey = "isAgree";
    /**
     * Null until something assigns it.
     */
    public static N7277Params SDKParams;
    public static long TIMESTAMP_OFFSET = 0;
    public static String PRIVACY_AGREEMENT_URL = "";
    public static String USER_AGREEMENT_URL = "";
    public static String SDK_PACKAGE_NAME = "com.n7277.sdk";
    /**
     * Has the same value as the package prefix that ActivityCallBack scans, though that scan uses
     * its own literal.
     */
    public static String CHANNEL_PACKAGE_NAME = "com.n7277p.channel";
}
