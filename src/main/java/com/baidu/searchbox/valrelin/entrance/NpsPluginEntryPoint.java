/*
 * Forwards plugin lifecycle calls from one enum singleton to selfEp first and then to each member
 * of entryPoints. initialize runs selfEp's preInitialize and initialize, then the list, then
 * selfEp's postInitialize, and hasInit keeps it from running twice.
 */
package com.baidu.searchbox.valrelin.entrance;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginEntryPoint2;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.util.log.MLog;

public enum NpsPluginEntryPoint implements IPluginEntryPoint {
    INSTANCE;

    public static IPluginEntryPoint[] entryPoints = new IPluginEntryPoint[]{
    };
    public IPluginEntryPoint2 selfEp = PluginEntryPoint.INSTANCE;

    public boolean hasInit = false;

    @Override
    public void initialize(IPluginManager pluginManager) {
        // hasInit is set only after postInitialize returns, so if any step throws, a later call
        // starts the whole sequence again from preInitialize.
        if (hasInit) {
            return;
        }

        selfEp.preInitialize(pluginManager);
        selfEp.initialize(pluginManager);

        for (IPluginEntryPoint ep : entryPoints) {
            // Each extra entry point's initialize is timed in wall-clock milliseconds and logged
            // with its class name.
            long startTime = System.currentTimeMillis();
            ep.initialize(pluginManager);
            long costTime = System.currentTimeMillis() - startTime;
            MLog.info("NpsPlugin", "point:" + ep.getClass().getCanonicalName() + " cost:" + costTime);
        }

        selfEp.postInitialize(pluginManager);
        hasInit = true;
    }

    @Override
    public void mainEntry(Intent intent, Activity activity, ViewGroup contentHolder) {
        selfEp.mainEntry(intent, activity, contentHolder);
        for (IPluginEntryPoint ep : entryPoints) {
            ep.mainEntry(intent, activity, contentHolder);
        }
    }

    @Override
    public void terminate(IPluginManager pluginManager) {
        selfEp.terminate(pluginManager);
        for (IPluginEntryPoint ep : entryPoints) {
            ep.terminate(pluginManager);
        }
    }
}
