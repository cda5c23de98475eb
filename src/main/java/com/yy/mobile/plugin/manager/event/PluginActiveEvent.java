/*
 * A plain mutable event that pairs a plugin id with its active flag.
 */
package com.yy.mobile.plugin.manager.event;

public class PluginActiveEvent {
    public String pluginId;
    public boolean active;

    public PluginActiveEvent(String pluginId, boolean active) {
        this.pluginId = pluginId;
        this.active = active;
    }
}
