/*
 * Adds an AppBasicsConfig instance to the config container under ThirdAppAudioMutexConfig.class,
 * which is the key AudioMutexManager passes to Publess.of.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class ThirdAppAudioMutexConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> container) {
        container.put(ThirdAppAudioMutexConfig.class, new AppBasicsConfig());
    }
}
