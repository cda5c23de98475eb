// Stand-in for the plug-in framework (com.yy.android.small.pluginbase, outside code): an entry point with steps before and after initialize.
package com.yy.android.small.pluginbase;

public interface IPluginEntryPoint2 extends IPluginEntryPoint {
    void preInitialize(IPluginManager manager);

    void postInitialize(IPluginManager manager);
}
