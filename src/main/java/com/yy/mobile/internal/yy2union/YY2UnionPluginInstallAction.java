/*
 * Installs and loads plugins by package name. Each install and load reports through a Consumer of
 * a Pair that holds a Boolean and a PluginInfo, and each has an overload that also takes a
 * PluginProcessCallBack. Other calls check whether a plugin is loaded and read its current state
 * or a list of its states.
 */
package com.yy.mobile.internal.yy2union;

import androidx.core.util.Consumer;
import java.util.List;
import kotlin.Pair;

public interface YY2UnionPluginInstallAction {
    boolean isPluginLoaded(String packageName);

    PluginState getCurrentPluginState(String packageName);

    List<PluginState> getPluginState(String packageName);

    void installPlugin(String packageName, Consumer<Pair<Boolean, PluginInfo>> callback);

    void installPlugin(String packageName, Consumer<Pair<Boolean, PluginInfo>> callback, PluginProcessCallBack processCallBack);

    void loadPlugin(String packageName, Consumer<Pair<Boolean, PluginInfo>> callback);

    void loadPlugin(String packageName, Consumer<Pair<Boolean, PluginInfo>> callback, PluginProcessCallBack processCallBack);
}
