/*
 * Provides thin static wrappers over android.util.Log: the Tag methods take the caller's tag, and
 * w logs under the fixed tag "N7277P".
 */
package com.n7277p.sdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "N7277P";

    public static void dTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void iTag(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void wTag(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void eTag(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
