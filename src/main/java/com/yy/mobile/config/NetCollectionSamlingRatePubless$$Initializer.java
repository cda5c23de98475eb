/*
 * Adds one entry to the plugin map, storing a netCollectionSamlingRate instance under the
 * NetCollectionSamlingRatePubless class key.
 */
package com.yy.mobile.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class NetCollectionSamlingRatePubless$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> plugins) {
        // A later put with the same class key would replace this entry.
        plugins.put(NetCollectionSamlingRatePubless.class, new netCollectionSamlingRate());
        }
        }
