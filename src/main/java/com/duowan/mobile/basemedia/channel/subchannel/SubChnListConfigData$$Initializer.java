/*
 * Fills the config center's mapping: registers a new_sub_chn_list instance under the
 * SubChnListConfigData class key, replacing any earlier entry.
 */
package com.duowan.mobile.basemedia.channel.subchannel;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class SubChnListConfigData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> configMapping) {
        configMapping.put(SubChnListConfigData.class, new new_sub_chn_list());
    }
}
