/*
 * Event payload holding a list of plugin strings; the constructor stores the given list reference
 * as it is.
 */
package com.yy.mobile.baseapi;

import java.util.List;

public final class ForcePluginUpdateFinishEventArgs {

    public final List<String> plugins;

    public ForcePluginUpdateFinishEventArgs(List<String> plugins) {
        this.plugins = plugins;
    }

    public List<String> getPlugins() {
        return plugins;
    }
}
