/*
 * Inspects how an activity is launched: whether the intent that started it is the launcher's main
 * entry, and whether the manifest declares it singleTask.
 */
package com.n7277p.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.n7277p.sdk.open.N7277Log;

public class ActivityUtils {
    /**
     * 是否为启动Activity
     * @param activity 当前activity
     */
    public static  boolean  isMainActivity(Activity activity) {
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        boolean isMainActivity = false;

        // Both parts are required, so a MAIN action alone, or an intent with a null category set,
        // yields false.
        if (Intent.ACTION_MAIN.equals(action) && (intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER))) {
            isMainActivity = true;
        }

        if (isMainActivity) {
            N7277Log.eLog("Launch activity Check","<<<<<<<Is launch activity <<<<<<<");
        } else {
            N7277Log.eLog("Launch activity Check", "<<<<<<<not launch activity <<<<<<<");
        }

        return isMainActivity;
    }

    public static boolean launchModeIsSingleTask(Activity activity) {
        try {
            // Reads launchMode from the package manager entry for this activity's component. Any
            // other mode gives false, and so does a component that is not found, which is only
            // printed.
            int activityLaunchMode = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(),PackageManager.GET_META_DATA)
                    .launchMode;
            if (activityLaunchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
