/*
 * Puts a new AtmosphereMsg into the config center's map, keyed by the
 * AtmosphereMsgBulletSwitchData class, when loadInto is called.
 */
package com.garvato.core.basechannel;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class AtmosphereMsgBulletSwitchData$$Initializer implements PluginInitialization {

    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        map.put(com.garvato.core.basechannel.AtmosphereMsgBulletSwitchData.class, new AtmosphereMsg());
    }
}
