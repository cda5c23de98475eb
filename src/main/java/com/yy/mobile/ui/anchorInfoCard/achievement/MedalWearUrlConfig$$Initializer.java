/*
 * Registers a new MedalWearConfig instance under the MedalWearUrlConfig class key, in the map that
 * the config center's plugin loading passes in.
 */
package com.yy.mobile.ui.anchorInfoCard.achievement;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class MedalWearUrlConfig$$Initializer implements PluginInitialization {

    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        map.put(MedalWearUrlConfig.class, new MedalWearConfig());
    }
}
