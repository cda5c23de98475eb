/*
 * Puts a new LiveChatFiltrationConfig into the given table under the LiveChatFiltrationData class,
 * replacing any config already stored under that class.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class LiveChatFiltrationData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> target) {
        target.put(LiveChatFiltrationData.class, new LiveChatFiltrationConfig());
    }
}
