/*
 * Registers the plugin-center mutex container with the component template. The constructor passes
 * 400 to the superclass and maps EntertainmentBaseConfig to an InitConfig of 400 and the
 * container's view id. Each createComponent call builds a fresh container with the given
 * arguments, and createArguments supplies none.
 */
package com.yy.mobile.ui.plugincenter;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class PluginCenterMutexContainerWrapper extends AbstractComponentWrapper<PluginCenterMutexContainer> {

    public PluginCenterMutexContainerWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        // Only EntertainmentBaseConfig is mapped, so the container has an InitConfig for that
        // configuration type alone.
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_plugincenter_container_component));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configType) {
        return null;
    }

    @Override
    public final PluginCenterMutexContainer createComponent(Bundle arguments) {
        PluginCenterMutexContainer component = new PluginCenterMutexContainer();
        component.setArguments(arguments);
        return component;
    }
}
