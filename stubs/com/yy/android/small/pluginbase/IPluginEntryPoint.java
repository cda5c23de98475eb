// Stand-in for the plug-in framework (com.yy.android.small.pluginbase, outside code): what the host calls on a plug-in.
package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface IPluginEntryPoint {
    void initialize(IPluginManager manager);

    void mainEntry(Intent intent, Activity activity, ViewGroup container);

    void terminate(IPluginManager manager);
}
