/*
 * Adds a StayTimeoutConfigParser to the config map under the StayTimeoutConfig class key,
 * replacing any entry already stored under that key.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class StayTimeoutConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> configMap) {
        configMap.put(StayTimeoutConfig.class, new StayTimeoutConfigParser());
    }
}
