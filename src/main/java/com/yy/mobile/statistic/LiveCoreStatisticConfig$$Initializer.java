/*
 * Registers LiveCoreStatisticConfigName as the config descriptor for LiveCoreStatisticConfig in
 * the map passed to loadInto.
 */
package com.yy.mobile.statistic;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class LiveCoreStatisticConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> classMetas) {
        classMetas.put(LiveCoreStatisticConfig.class, new LiveCoreStatisticConfigName());
    }
}
