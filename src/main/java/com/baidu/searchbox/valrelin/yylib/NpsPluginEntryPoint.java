package com.baidu.searchbox.valrelin.yylib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginEntryPoint2;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.util.log.MLog;

/**
 * NPS plugin entry point, 组装插件入口逻辑
 */
public enum NpsPluginEntryPoint implements IPluginEntryPoint {
    /**
     * Single shared instance, so the hasInit flag covers every caller.
     */
    INSTANCE;

    //入口列表
    public static IPluginEntryPoint[] entryPoints = new IPluginEntryPoint[]{
            com.yy.mobile.plugin.ycloud.PluginEntryPoint.INSTANCE,
            com.yy.mobile.plugin.livebasemedia.PluginEntryPoint.INSTANCE,
            com.yy.mobile.plugin.livebasesdk.PluginEntryPoint.INSTANCE
    };

    //自己的入口类
    public IPluginEntryPoint2 selfEp = com.baidu.searchbox.valrelin.yylib.PluginEntryPoint.INSTANCE;

    public boolean hasInit = false;

    @Override
    public void initialize(IPluginManager manager) {
        // hasInit is set only after all steps return, so an exception midway leaves it false and a
        // later call repeats everything from preInitialize.
        if (hasInit) {
            return;
        }

        selfEp.preInitialize(manager);
        selfEp.initialize(manager);

        //多个插件入口的初始化
        for (IPluginEntryPoint ep : entryPoints) {
            // Wall-clock milliseconds per entry point, used only in the log line.
            long start = System.currentTimeMillis();
            ep.initialize(manager);
            long end = System.currentTimeMillis();
            long cost = end - start;
            MLog.info("NpsPlugin", "point:" + ep.getClass().getCanonicalName() + " cost:" + cost);
        }

        selfEp.postInitialize(manager);
        hasInit = true;
    }

    @Override
    public void mainEntry(Intent intent, Activity context, final ViewGroup parent) {
        // selfEp runs first, then entryPoints in array order; neither this nor terminate checks
        // hasInit.
        selfEp.mainEntry(intent, context, parent);

        //多个插件入口的主入口
        for (IPluginEntryPoint ep : entryPoints) {
            ep.mainEntry(intent, context, parent);
        }
    }

    @Override
    public void terminate(IPluginManager manager) {
        selfEp.terminate(manager);

        //多个插件入口的终止
        for (IPluginEntryPoint ep : entryPoints) {
            ep.terminate(manager);
        }
    }

}
