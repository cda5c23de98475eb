/*
 * Registers OfPlayerConfigData with the config center by mapping that class to an ai_gift_config
 * instance in the given map.
 */
package com.yy.live.module.ofplayer.data;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class OfPlayerConfigData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> relation) {
        relation.put(OfPlayerConfigData.class, new ai_gift_config());
    }
}
