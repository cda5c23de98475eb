/*
 * Registers an ImmersiveScreenSize as the configuration for ScreenSizeUtilsImmersiveData in the
 * plugin map.
 */
package com.duowan.mobile.basemedia.utils;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class ScreenSizeUtilsImmersiveData$$Initializer implements PluginInitialization {

    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> plugins) {
        plugins.put(ScreenSizeUtilsImmersiveData.class, new ImmersiveScreenSize());
    }
}
