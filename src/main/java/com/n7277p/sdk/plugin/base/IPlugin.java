package com.n7277p.sdk.plugin.base;

/**
 * PluginInterface
 */
public interface IPlugin {
    /**
     * 是否支持方法
     * @return 是否支持
     */
    boolean isSupportMethod(String method);
}
