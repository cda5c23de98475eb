/*
 * Component-template wrapper for PluginsDanMuComponent. Each createComponent call builds a new
 * instance with the given arguments, createArguments supplies none, and no InitConfig entries are
 * registered.
 */
package com.yy.mobile.ui.plugins;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class PluginsDanMuComponentWrapper extends AbstractComponentWrapper<PluginsDanMuComponent> {

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configType) {
        return null;
    }

    @Override
    public final PluginsDanMuComponent createComponent(Bundle arguments) {
        PluginsDanMuComponent component = new PluginsDanMuComponent();
        component.setArguments(arguments);
        return component;
    }

    public PluginsDanMuComponentWrapper() {
        super(400);
        // The map is left empty, so no configuration type has an InitConfig for this component.
        initConfigs = new HashMap<>();
    }
}
