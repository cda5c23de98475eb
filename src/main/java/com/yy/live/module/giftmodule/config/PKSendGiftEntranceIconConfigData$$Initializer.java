/*
 * Adds this module's entrance icon config to the registry passed to loadInto, keyed by its data
 * class so lookups by that class find it.
 */
package com.yy.live.module.giftmodule.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class PKSendGiftEntranceIconConfigData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> mapper) {

        mapper.put(PKSendGiftEntranceIconConfigData.class, new PKSendGiftEntranceIcon());

    }
}
