package com.n7277p.sdk.plugin.base;

public interface IDownload extends IPlugin {

    /**
     * Type code 6, distinct from the other plugin interfaces' codes.
     */
    int PLUGIN_TYPE = 6;

    /**
     * 下载apk方法
     * @param downloadUrl     下载url
     * @param saveOnly        安装模式
     * @param downloadFinished 是否下载完成
     */
    void download(String downloadUrl , boolean saveOnly, boolean downloadFinished);
}
