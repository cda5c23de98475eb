/*
 * A plain mutable event that pairs a plugin id with whether its download succeeded.
 */
package com.yy.mobile.plugin.manager.event;

/**
 * 插件下载事件
 *
 */
public class PluginDownloadEvent {
    public String pluginId;
    public boolean success;

    public PluginDownloadEvent(String pluginId, boolean success) {
        this.pluginId = pluginId;
        this.success = success;
    }
}
