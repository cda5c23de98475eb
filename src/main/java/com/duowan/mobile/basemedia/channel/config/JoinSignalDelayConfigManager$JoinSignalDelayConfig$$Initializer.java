/*
 * Registers a new JoinSignalDelayConf as the BaseConfig for JoinSignalDelayConfig in the map that
 * the config center passes to loadInto.
 */
package com.duowan.mobile.basemedia.channel.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class JoinSignalDelayConfigManager$JoinSignalDelayConfig$$Initializer implements PluginInitialization {

    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> classBaseConfigMap) {
        classBaseConfigMap.put(JoinSignalDelayConfigManager.JoinSignalDelayConfig.class, new JoinSignalDelayConf());
    }
}
