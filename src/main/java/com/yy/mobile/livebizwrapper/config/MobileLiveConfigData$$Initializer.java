/*
 * Registers a MobileLiveConfig in the given map under the MobileLiveConfigData class, so that data
 * type can be looked up to its config.
 */
package com.yy.mobile.livebizwrapper.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class MobileLiveConfigData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> configMap) {
        configMap.put(MobileLiveConfigData.class, new MobileLiveConfig());
    }
}
