package com.garvato.core.channel.revenue;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

/**
 * Maps the LeftTopActUrlData type to its config object; a later put under the same key replaces this
 * entry.
 */
public class LeftTopActUrlData$$Initializer implements PluginInitialization {


    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        map.put(LeftTopActUrlData.class, new LeftTopActConfig());
    }
}
