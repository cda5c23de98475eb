/*
 * Registers a MobileLiveClipConfigWrapper in the config center's map under the
 * MobileLiveClipConfig class key, so lookups by that class find it.
 */
package com.yy.mobile.ui.profile.takephoto;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class MobileLiveClipConfig$$Initializer
        implements PluginInitialization {

    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> configMap) {

        configMap.put(MobileLiveClipConfig.class, (BaseConfig) new MobileLiveClipConfigWrapper());

    }
}
