/*
 * Registers a PerformanceConfig instance under the PerformanceConfigData class key in the map
 * passed to loadInto.
 */
package com.garvato.core.qos;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;
import com.garvato.core.config.model.PerformanceConfig;

import java.util.Map;

public class PerformanceConfigData$$Initializer implements PluginInitialization {

    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        map.put(PerformanceConfigData.class, new PerformanceConfig());
    }
}
