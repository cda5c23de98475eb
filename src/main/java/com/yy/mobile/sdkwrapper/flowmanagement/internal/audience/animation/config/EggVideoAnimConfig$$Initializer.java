/*
 * Registers config for lookup: loadInto puts a new EggVideoAnimConfigClz into the caller's
 * services map, keyed by EggVideoAnimConfig.class, replacing any earlier entry under that key.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class EggVideoAnimConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?> > services) {
        services.put(EggVideoAnimConfig.class, new EggVideoAnimConfigClz());
    }
}
