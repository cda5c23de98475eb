/*
 * Adds an AudioBaseConf instance to the config container, keyed by AudioBaseConfig.class, which is
 * the key AudioTrackConfig passes to Publess.of.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class AudioBaseConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> container) {
        container.put(AudioBaseConfig.class, new AudioBaseConf());
    }
}
