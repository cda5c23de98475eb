/*
 * Registers the ActBarConfig handler for ActBarData by putting it into the map that loadInto
 * receives.
 */
package com.garvato.core.channel.revenue;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class ActBarData$$Initializer implements PluginInitialization {


    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        map.put(ActBarData.class, new ActBarConfig());
    }
}
