/*
 * Adds a HiidoReportIntervalConfig to the shared map, keyed by the HiidoReportInterval data class;
 * Map.put replaces any config already stored under that key.
 */
package com.garvato.core.config.model;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class HiidoReportInterval$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> configMap) {
        configMap.put(HiidoReportInterval.class, new HiidoReportIntervalConfig());
    }
}
