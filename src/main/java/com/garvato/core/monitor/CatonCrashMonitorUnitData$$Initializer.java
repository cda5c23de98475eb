/*
 * Adds one catoncrash_monitor config object to the given map, keyed by the
 * CatonCrashMonitorUnitData class, each time loadInto runs.
 */
package com.garvato.core.monitor;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class CatonCrashMonitorUnitData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> configs) {
        configs.put(CatonCrashMonitorUnitData.class, new catoncrash_monitor());
    }
}
