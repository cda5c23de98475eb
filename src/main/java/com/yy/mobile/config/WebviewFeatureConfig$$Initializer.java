/*
 * Adds one entry to the plugin map, storing a webview_feature instance under the
 * WebviewFeatureConfig class key.
 */
package com.yy.mobile.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class WebviewFeatureConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> plugins) {
        plugins.put(WebviewFeatureConfig.class, new webview_feature());
        }
        }
