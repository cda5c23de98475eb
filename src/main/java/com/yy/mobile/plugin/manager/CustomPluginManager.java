/*
 * Wraps plugin activation and activation checks behind one enum instance. activePlugin passes the
 * id to PluginUpdateProxy and turns the finished activation into a Flowable that emits true.
 * checkPluginIsActive and isPluginActive both ask SmallProxy; only checkPluginIsActive screens out
 * null or empty ids (returning false) and logs the answer.
 */
package com.yy.mobile.plugin.manager;

import android.text.TextUtils;

import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Flowable;

/**
 * 自定义插件管理器
 *
 */
public enum CustomPluginManager {
    INSTANCE;

    public static final String TAG = "CustomPluginManager";

    /**
     * 激活插件
     * @param pluginId
     * @param type
     */
    public Flowable<Boolean> activePlugin(final String pluginId, int type) {
        MLog.info(TAG, "activePlugin->pluginId:" + pluginId);
        // toSingleDefault emits true only when the activation completes; if activation fails,
        // subscribers get an error, not false.
        return PluginUpdateProxy.INSTANCE.activePluginById(pluginId)
                .toSingleDefault(true)
                .toFlowable();
    }

    /**
     * 检查插件是否激活了
     * @param pluginId
     */
    public boolean checkPluginIsActive(String pluginId) {
        if (TextUtils.isEmpty(pluginId)) {
            return false;
        }
        boolean isActive = SmallProxy.isPluginActive2(pluginId);
        MLog.infoTagged(TAG, "checkPluginIsActive->pluginId: %s, isActive: %s", pluginId, isActive);
        return isActive;
    }

    public boolean isPluginActive(String pluginId) {
        return SmallProxy.isPluginActive2(pluginId);
    }
}
