// Stand-in for the plug-in framework (com.yy.android.small.pluginbase, outside code): the services plug-ins share through the host.
package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface IPluginManager {
    <T> T query(Class<T> service);

    <T> void register(Class<T> service, T instance);

    <T> void unregister(Class<T> service);

    void startAction(Intent intent, Activity activity);

    void startAction(Intent intent, Activity activity, ViewGroup parent);

    String getLibraryPath(String plugin);
}
