/*
 * Registers a new ShieldEffectConf under the ShieldEffectConfigData class key in the map the
 * config center passes to loadInto.
 */
package com.garvato.core.shieldeffect;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class ShieldEffectConfigData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> maps) {
        maps.put(ShieldEffectConfigData.class, new ShieldEffectConf());
    }
}
