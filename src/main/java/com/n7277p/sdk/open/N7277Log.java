/*
 * Static logging wrapper over LogUtils; every method writes nothing while the public logcat flag
 * is false, and N7277Params sets that flag from the n7277p_logcat parameter. Methods taking a tag
 * prefix it with the fixed tag and an underscore.
 */
package com.n7277p.sdk.open;

import com.n7277p.sdk.utils.LogUtils;

public class N7277Log {
    public static boolean logcat = false;
    private static String TAG = "N7277P";

    public N7277Log() {
    }

    public static void dLog(String msg) {
        if (!logcat) {
            return;
        }
        LogUtils.dTag(TAG, msg);
    }

    public static void dLog(String tag, String msg) {
        if (!logcat) {
            return;
        }
        LogUtils.dTag(TAG+"_"+tag, msg);
    }

    public static void eLog(String msg) {
        // Passes the fixed tag as the caller tag, so the message is logged under "N7277P_N7277P".
        eLog(TAG, msg);
    }

    public static void eLog(String tag, String msg) {
        if (!logcat) {
            return;
        }
        LogUtils.eTag(TAG+"_"+tag, msg);
    }

    public static void log(String msg) {
        if (!logcat) {
            return;
        }
        LogUtils.iTag(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (!logcat) {
            return;
        }
        LogUtils.iTag(TAG+"_"+tag, msg);
    }

    public static void wLog(String tag, String msg) {
        if (!logcat) {
            return;
        }
        LogUtils.wTag(TAG+"_"+tag, msg);
    }

}
