/*
 * Registers a new OfPlayerBlackList under the OfPlayerBlackListData class key in the config-center
 * map passed to loadInto.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class OfPlayerBlackListData$$Initializer implements PluginInitialization {
    @Override // com.example.configcenter.PluginInitialization
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        map.put(OfPlayerBlackListData.class, new OfPlayerBlackList());
    }
}
