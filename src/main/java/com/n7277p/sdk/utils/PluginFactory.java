/*
 * Serves as a lazy singleton that reads the asset settings into N7277Params and builds channel
 * plugins. loadPlugin starts the user, pay, analytics and download wrappers in that order;
 * BaseAnalytics, for one, then calls initPlugin. initPlugin maps the type number to its interface
 * and asks PluginUtils for a channel class implementing it, built with the activity N7277SDK holds
 * at that moment.
 */
package com.n7277p.sdk.utils;

import android.content.Context;

import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.plugin.BaseAnalytics;
import com.n7277p.sdk.plugin.BaseDownload;
import com.n7277p.sdk.plugin.BasePay;
import com.n7277p.sdk.plugin.BaseUser;
import com.n7277p.sdk.plugin.base.IAnalytics;
import com.n7277p.sdk.plugin.base.IDownload;
import com.n7277p.sdk.plugin.base.IPay;
import com.n7277p.sdk.plugin.base.IUser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the SDK's settings and starts the channel's plugins.
 */
public class PluginFactory {
    /**
     * The settings file in assets: one JSON object of string values.
     */
    public static final String SDK_PARAMS_FILE = "n7277p_config.json";
    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * The settings file's keys and values; empty params when the package carries no file.
     */
    public N7277Params getSDKParams(Context context) {
        Map<String, String> params = new HashMap<>();
        JSONObject json = SDKTools.loadJsonFromAssets(context, SDK_PARAMS_FILE);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns a non-string value into its text, so a number or boolean arrives as
            // a string.
            params.put(key, json.optString(key));
        }
        return new N7277Params(params);
    }

    /**
     * Called once the server's game settings have arrived.
     */
    public void loadPlugin() {
        // Each wrapper fetches its own plugin here; BaseAnalytics stays inert until this runs.
        BaseUser.getInstance().init();
        BasePay.getInstance().init();
        BaseAnalytics.getInstance().init();
        BaseDownload.getInstance().init();
    }

    /**
     * The channel's plugin of the given type (IUser 1, IPay 2, IAnalytics 5, IDownload 6), or null.
     */
    public Object initPlugin(int type) {
        Class<?> pluginType;
        switch (type) {
            case IUser.PLUGIN_TYPE:
                pluginType = IUser.class;
                break;
            case IPay.PLUGIN_TYPE:
                pluginType = IPay.class;
                break;
            case IAnalytics.PLUGIN_TYPE:
                pluginType = IAnalytics.class;
                break;
            case IDownload.PLUGIN_TYPE:
                pluginType = IDownload.class;
                break;
            default:
                return null;
        }
        // The interface serves both as the type to cast to and as the type the channel class must
        // implement; an unknown number has already returned null before any lookup.
        return PluginUtils.getPluginInstance(N7277SDK.getInstance().getActivity(), pluginType, pluginType);
    }
}
