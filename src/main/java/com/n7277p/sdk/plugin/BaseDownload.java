/*
 * Holds one lazily created BaseDownload whose download plugin comes from PluginFactory in init.
 * download forwards to that plugin and does nothing before init or when the factory gave null.
 */
package com.n7277p.sdk.plugin;

import com.n7277p.sdk.plugin.base.IDownload;
import com.n7277p.sdk.utils.PluginFactory;

public class BaseDownload {

    private IDownload downloadPlugin;

    private BaseDownload(){

    }

    private static BaseDownload instance;
    public static BaseDownload getInstance(){
        if(instance==null){
            instance = new BaseDownload();
        }
        return instance;
    }

    public void download(String url,boolean isForce,boolean isSilent){
        if(downloadPlugin==null)
            return;
        downloadPlugin.download(url,isForce,isSilent);
    }

    /**
     * Must run before download. The factory result is cast to IDownload, so any other returned
     * type throws ClassCastException here.
     */
    public void init(){
        downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(IDownload.PLUGIN_TYPE);
    }

}
