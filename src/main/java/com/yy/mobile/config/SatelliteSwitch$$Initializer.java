/*
 * Adds one entry to the plugin map, storing a SatelliteConfig instance under the SatelliteSwitch
 * class key.
 */
package com.yy.mobile.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class SatelliteSwitch$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> plugins) {
        plugins.put(SatelliteSwitch.class, new SatelliteConfig());
        }
        }
