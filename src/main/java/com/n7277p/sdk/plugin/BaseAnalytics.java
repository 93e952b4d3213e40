/*
 * Wraps the channel's optional analytics plugin behind a lazily made singleton. init asks
 * PluginFactory for the plugin, and until then, or when none exists, every call does nothing or
 * answers false.
 */
package com.n7277p.sdk.plugin;

import com.n7277p.sdk.plugin.base.IAnalytics;
import com.n7277p.sdk.utils.PluginFactory;

public class BaseAnalytics {

    private IAnalytics analyticsPlugin;

    private BaseAnalytics(){

    }

    private static BaseAnalytics instance;

    public static BaseAnalytics getInstance(){
        if(instance==null){
            instance = new BaseAnalytics();
        }
        return instance;
    }

    /**
     * False until init() has run, or when the factory returned no plugin.
     */
    public boolean isSupport(String method){
        if(analyticsPlugin==null)
            return false;
        return analyticsPlugin.isSupportMethod(method);
    }

    /**
     * With no plugin the purchase is dropped without error.
     */
    public void buy(String item, int count, double price){
        if(analyticsPlugin==null)
            return;
        analyticsPlugin.buy(item,count,price);
    }

    public void init(){
        analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(IAnalytics.PLUGIN_TYPE);
    }

}
