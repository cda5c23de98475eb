/*
 * Looks up the entertainment-live plugin core, first asking CoreFactory directly once the plugin
 * reports ready, then falling back to the core exposed by a registered PluginMicBridge. It returns
 * null when neither source yields a core.
 */
package com.duowan.mobile.basemedia.utils;

import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi;
import com.duowan.mobile.basemedia.api.PluginMicBridge;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.garvato.core.CoreFactory;

public class PluginEntLiveUtil {

    public static IPluginACore getEntLiveCore() {
        IPluginACore entLiveCore = null;
        // When the plugin is not ready, the direct lookup is skipped, so only the bridge can
        // supply the core.
        if (isEntLivePluginReady()) {
            entLiveCore = CoreFactory.getCore(IPluginACore.class);
        }
        // Fall back to the core provided through the mic bridge
        if (entLiveCore == null && CoreFactory.getCore(PluginMicBridge.class) != null) {
            entLiveCore = CoreFactory.getCore(PluginMicBridge.class).getPluginACore();
        }
        return entLiveCore;
    }

    public static boolean isEntLivePluginReady() {
        return BaseMediaRxBusApi.INSTANCE.isEntLivePluginReady();
    }
}
