/*
 * Builds OnlineComponent instances for the live-room template. The constructor passes 400 to the
 * base wrapper and registers the same InitConfig(500, 6) under both general base container
 * configs. createComponent makes a new component that carries the given Bundle, and
 * createArguments supplies no arguments for any config.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class OnlineComponentWrapper extends AbstractComponentWrapper<OnlineComponent> {

    public OnlineComponentWrapper() {
        super(400);

        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(500, 6));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(500, 6));
    }

    @Override
    public final OnlineComponent createComponent(Bundle args) {
        OnlineComponent component = new OnlineComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> id) {
        // Returns null for every config id, so this wrapper never prepares arguments of its own.
        return null;
    }
}
