/*
 * Single-instance plugin manager that implements the plugin-base interface. getLibraryPath maps a
 * plugin id through NpsSmallMappingProxy, checks that the plugin is loaded, and only then resolves
 * its library directory. Every other method forwards directly to the matching SmallProxy call.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pluginmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.nps.utils.ContextHolder;
import com.baidu.searchbox.valrelin.entrance.nps.util.FileUtils;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.nps.pluginmanager.NpsSmallMappingProxy;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.log.MLog;

public enum NpsPluginManager implements IPluginManager {
    /**
     * The only enum constant, giving one shared instance with no construction logic.
     */
    INSTANCE;


    public static final String TAG = "NpsPluginManager";

    /**
     * 根据插件id获取对应插件的库目录，插件未找到或未加载时返回null
     *
     * @param smallId 插件id
     */
    @Override
    public String getLibraryPath(String smallId) {
        String pluginId = NpsSmallMappingProxy.INSTANCE.mapSmallPluginId(smallId);
        // TextUtils.isEmpty treats both null and a zero-length mapped id as not found.
        if (TextUtils.isEmpty(pluginId)) {
            MLog.info(TAG, "getLibraryPath plugin not found:" + smallId);
            return null;
        }
        // The loaded check uses the original id, while the directory below is resolved with the
        // mapped id.
        if (!SmallProxy.isPluginLoaded2(smallId)) {
            MLog.info(TAG, "getLibraryPath plugin notLoaded:" + smallId);
            return null;
        }
        // The directory comes from the mapped id and the global context held by ContextHolder;
        // only its absolute path is returned.
        String libPath = FileUtils.getLibraryDir(ContextHolder.getContext(), pluginId).getAbsolutePath();
        MLog.info(TAG, "getLibraryPath->pluginId:%s, pkgName:%s, libPath:%s", smallId, pluginId, libPath);
        return libPath;
    }

    @Override
    public <T> T query(Class<T> clazz) {
        return SmallProxy.query2(clazz);
    }

    @Override
    public <T> void register(Class<T> clazz, T service) {
        SmallProxy.register2(clazz, service);
    }

    @Override
    public <T> void unregister(Class<T> clazz) {
        SmallProxy.unregister2(clazz);
    }

    @Override
    public void startAction(Intent intent, Activity activity) {
        SmallProxy.startAction3(intent, activity);
    }

    @Override
    public void startAction(Intent intent, Activity activity, ViewGroup parent) {
        SmallProxy.startAction2(intent, activity, parent);
    }
}
