// Stand-in for the plug-in framework (com.yy.android.small.pluginbase, outside code): the services plug-ins share through the host.
package com.yy.android.small.pluginbase;

public interface IPluginManager {
    <T> T query(Class<T> service);

    <T> void register(Class<T> service, T instance);

    void unregister(Class<?> service);
}
