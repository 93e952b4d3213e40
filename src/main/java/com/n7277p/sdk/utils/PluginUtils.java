/*
 * Finds and builds one channel plugin by reflection. Every failure is logged or printed and turned
 * into null, so callers need only a null check.
 */
package com.n7277p.sdk.utils;

import android.app.Activity;

import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.defaultSdk.ActivityCallBack;
import com.n7277p.sdk.open.N7277Log;

public class PluginUtils {
    private static final String TAG = "PluginUtils";

    /**
     * Makes the channel's concrete subclass of adapter with its (Activity) constructor; null when the
     * channel package has none or it cannot be made.
     */
    public static <T> T getPluginInstance(Activity activity, Class<T> type, Class<?> adapter) {
        Class<?> pluginClass = ActivityCallBack.findClassImplements(activity, N7277PConstants.CHANNEL_PACKAGE_NAME, adapter);
        // The assignability check keeps type.cast below from throwing when the found class does
        // not match type.
        if (pluginClass == null || !type.isAssignableFrom(pluginClass)) {
            N7277Log.dLog(TAG, "no " + adapter.getSimpleName() + " in " + N7277PConstants.CHANNEL_PACKAGE_NAME);
            return null;
        }
        try {
            // Needs a public constructor taking exactly an Activity; an exception thrown inside
            // that constructor also ends as null.
            return type.cast(pluginClass.getConstructor(Activity.class).newInstance(activity));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
