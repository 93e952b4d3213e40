/*
 * Tracks which SDK entry points, result callbacks and lifecycle methods a game has called, and
 * reports the missing ones as an integration check. setApiList records each call name once, along
 * with the time of its first call. Names from earlier runs are loaded from SharedPreferences into
 * apiOldList when onResume is first recorded. checkApiList compares both lists against fixed
 * required names and persists the merged set. checkApiTime checks that init came before onStart
 * and onResume, and checkGameActivity validates the launch activity for certain channels.
 */
package com.n7277p.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277SDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CheckUtils {
    /**
     * Captured once when the singleton is constructed, and used only for SharedPreferences access.
     */
    private Context mContext = N7277SDK.getInstance().getApplication();
    private static CheckUtils instance;
    /**
     * Names recorded during this run, in first-call order, with no duplicates.
     */
    public List<String> apiList = new CopyOnWriteArrayList<>();
    /**
     * Names loaded from the status stored by earlier runs; a name found here is not recorded again
     * in apiList.
     */
    private List<String> apiOldList = new CopyOnWriteArrayList<>();
    /**
     * First-call time in epoch milliseconds for each name in apiList, read by checkApiTime.
     */
    public Map<String, Long> apiTimeList = new HashMap<>();

    private Long getCurrentDate() {
        return System.currentTimeMillis();
    }

    public static CheckUtils getInstance() {
        if (instance == null) {
            instance = new CheckUtils();
        }
        return instance;
    }

    public void setApiList(String api) {
        // Ignores a name already seen in this run or stored from an earlier one, so the time kept
        // is that of the first call.
        if (apiList.contains(api) || apiOldList.contains(api)) return;
        apiList.add(api);
        apiTimeList.put(api, getCurrentDate());
        // Earlier names load on a background thread, so names recorded before the load finishes
        // stay in apiList even if they were also stored.
        if (api.equals("onResume")) {
            readApiStatus();
        }
        // Recording onExitResult appends just that name to the stored list straight away.
        if ("onExitResult".equals(api)) {
            saveApiStatus(api);
        }
    }

    //读取接口状态（使用异步子线程）
    private void readApiStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = mContext.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
                String apiStatus = preferences.getString("apiStatus", null);
                if (apiStatus != null) {
                    // The stored value is comma-separated. A trailing comma adds no empty item
                    // because split drops trailing empty strings.
                    List<String> items = Arrays.asList(apiStatus.split(","));
                    apiOldList.addAll(items);
                }
            }
        }).start();
    }

    //存储接口状态（使用异步子线程）
    private void saveApiStatus(final String api) {
        if (TextUtils.isEmpty(api)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = mContext.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                String apiStatus = preferences.getString("apiStatus", null);
                if (!TextUtils.isEmpty(apiStatus)) {
                    // The stored text already contains the name, so nothing is written.
                    if (apiStatus.contains(api)) {
                        return;
                    }
                }
                String newStatus = "";
                // Example: stored "init,login" plus onExitResult becomes
                // "init,login,onExitResult", and stored "init," becomes "init,onExitResult".
                if (TextUtils.isEmpty(apiStatus)) {
                    newStatus = api;
                } else if (apiStatus.endsWith(",")) {
                    //如果字符串以逗号结尾，则直接拼接
                    newStatus = apiStatus + api;
                } else {
                    //否则，在拼接时添加逗号
                    newStatus = apiStatus + "," + api;
                }
                editor.putString("apiStatus", newStatus);
                // commit blocks until the value is written; here that happens on the background
                // thread.
                editor.commit();
            }
        }).start();
    }


    /**
     * True when the current channel is "visual" or the check parameter is nonzero.
     */
    public static boolean showApiCheckDialog() {
        String currChannel = N7277PConstants.SDKParams.getCurrChannel();
        int check = N7277PConstants.SDKParams.getCheck();
        if ((currChannel.equals("visual")) || check != 0) {
            return true;
        }
        return false;
    }

    /***************************接口对照列表验证*************************/
    public boolean checkApiList() {
        // Maps each name to "1" (called, in this run or an earlier one) or "0" (missing); the map
        // is filled but not returned.
        Map<String, String> apiListCheck = new HashMap<>();
        boolean isPass = true;
        // Core calls: each missing one is logged and fails the check.
        String[] coreApis = new String[]{"init", "login", "logout", "submitExtraData", "exit"};
        for (int i = 0; i < coreApis.length; i++) {
            String s = coreApis[i];
            boolean isContains = apiList.contains(s);
            boolean isOldContains = apiOldList.contains(s);
            if (!isContains && !isOldContains) {
                N7277Log.eLog("接口检查", s + "接口还没调用,请检查是否正确接入！");
                apiListCheck.put(s, "0");
                isPass = false;
            } else {
                apiListCheck.put(s, "1");
            }
        }

        //回调接口调用
        String[] callbackApis = new String[]{"onInitResult", "onAuthResult", "onLogout", "onExitResult", "onPayResult"};
        // Callback names are logged when missing but never make the result false.
        for (int i = 0; i < callbackApis.length; i++) {
            String s = callbackApis[i];
            boolean isContains = apiList.contains(s);
            boolean isOldContains = apiOldList.contains(s);
            if (!isContains && !isOldContains) {
                N7277Log.eLog("接口检查", s + "接口还没调用,请检查是否正确接入！");
                apiListCheck.put(s, "0");
            } else {
                apiListCheck.put(s, "1");
            }
        }

        //生命周期接口调用(这些生命周期接口有些游戏不一定使用)
        String[] lifecycleApis = new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onBackPressed", "onActivityResult", "onConfigurationChanged"};
        // Missing lifecycle names fail the check, except onConfigurationChanged and onBackPressed,
        // which are always marked "1".
        for (int i = 0; i < lifecycleApis.length; i++) {
            String s = lifecycleApis[i];
            boolean isContains = apiList.contains(s);
            boolean isOldContains = apiOldList.contains(s);
            if (!isContains && !isOldContains && !s.equals("onConfigurationChanged") && !s.equals("onBackPressed")) {
                N7277Log.eLog("接口检查", s + "接口还没调用,请检查是否正确接入！");
                apiListCheck.put(s, "0");
                isPass = false;
            } else {
                apiListCheck.put(s, "1");
            }
        }
        // Persists the merged names whether or not the check passed.
        saveApiStatus();
        return isPass;
    }

    /*************************接口调用时间验证*********************************/
    public void checkApiTime() {
        // Example: init at 1000 ms and onStart at 900 ms logs that init came too late and returns
        // before the onResume check. A missing onStart or onResume is simply skipped.
        Long initTime = 0L;
        if (apiTimeList.containsKey("init")) {
            initTime = apiTimeList.get("init");
        } else {
            N7277Log.eLog("N7277P SDK_init", "onResume结束，但没执行sdk的init、onCreate！");
            return;
        }
        Long onStartTime = 0L;
        if (apiTimeList.containsKey("onStart")) {
            onStartTime = apiTimeList.get("onStart");
            if (initTime > onStartTime) {
                N7277Log.eLog("N7277P SDK_init", "sdk的init、onCreate接口不能迟于onStart");
                return;
            }
        }
        Long onResumeTime = 0L;
        if (apiTimeList.containsKey("onResume")) {
            onResumeTime = apiTimeList.get("onResume");
            if (initTime > onResumeTime) {
                N7277Log.eLog("N7277P SDK_init", "sdk的init、onCreate接口不能迟于onResume");
                return;
            }
        }
        Log.d("N7277P SDK_init", "初始化的时间点正确！");

    }

    /***************************校验游戏Activity*************************/
    public void checkGameActivity(Activity activity) {
        // The activity check runs only for channel ids "0", "59" and "38"; other channels just log
        // a warning.
        List<String> listGoogle = Arrays.asList("0", "59", "38");

        if (listGoogle.contains(N7277PConstants.SDKParams.getCurrChannel())) {
            boolean isLaunchActivity = ActivityUtils.isMainActivity(activity);
            boolean isSingleTask = ActivityUtils.launchModeIsSingleTask(activity);

            // Passes only when the activity was started as the launcher entry and is declared
            // singleTask. Otherwise its class name is logged and shown in a toast.
            if (isLaunchActivity && isSingleTask) return;

            N7277Log.eLog("launch Activity检查", activity.getClass().getName() + "该Activity没按文档设置");
            SDKToast.showToast(activity.getClass().getName() + "该Activity没按文档设置");
        } else {
            LogUtils.w("channel(" + N7277PConstants.SDKParams.getCurrChannel() + ") 不需要检查Activity");
        }
    }

    /**
     * Rewrites the stored list as this run's names first, followed by earlier names not seen in
     * this run. For example, apiList [init, login] and apiOldList [login, onPause] give
     * "init,login,onPause".
     */
    public void saveApiStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = mContext.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
                for (String item : apiList) {
                    // Mutates the shared apiOldList, leaving in it only names not called in this
                    // run.
                    if (apiOldList.contains(item))  apiOldList.remove(item);
                }
                List<String> combined = new ArrayList<>();
                combined.addAll(apiList);
                combined.addAll(apiOldList);
                StringBuilder separated = new StringBuilder();
                for (String item : combined) {
                    separated.append(item + ",");
                }
                String apiStatus = separated.toString();
                // Drops the trailing comma the loop leaves behind, if it left one.
                if (!apiStatus.isEmpty()) apiStatus = apiStatus.substring(0, apiStatus.length() - 1);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("apiStatus", apiStatus);
                editor.commit();
            }
        }).start();
    }

}
