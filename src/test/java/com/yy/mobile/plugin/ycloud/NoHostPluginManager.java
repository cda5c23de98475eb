/*
 * A plug-in manager for running the ycloud entry without a host: every query and library-path
 * lookup returns null, and register, unregister and startAction do nothing.
 */
package com.yy.mobile.plugin.ycloud;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.yy.android.small.pluginbase.IPluginManager;

/** The plug-in manager of no host: it holds no services and starts nothing. */
public final class NoHostPluginManager implements IPluginManager {
    /**
     * Because register stores nothing, a service registered earlier still comes back as null here.
     */
    @Override public <T> T query(Class<T> service) { return null; }
    @Override public <T> void register(Class<T> service, T instance) { }
    @Override public <T> void unregister(Class<T> service) { }
    @Override public void startAction(Intent intent, Activity activity) { }
    @Override public void startAction(Intent intent, Activity activity, ViewGroup parent) { }
    @Override public String getLibraryPath(String plugin) { return null; }
}
