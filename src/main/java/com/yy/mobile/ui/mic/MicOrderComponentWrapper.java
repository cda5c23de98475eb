/*
 * Declares how MicOrderComponent is created for the two general container configs. Each config
 * maps to the same InitConfig(500, 5), and each request builds a new component carrying the
 * supplied arguments.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class MicOrderComponentWrapper extends AbstractComponentWrapper<MicOrderComponent> {

    public MicOrderComponentWrapper(){
        super(400);

        // Only NewGeneralBaseConfig and GeneralBaseConfig get entries, and both have identical
        // values.
        initConfigs = new HashMap<>();
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(500, 5));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(500, 5));

    }

    @Override
    public final MicOrderComponent createComponent(Bundle arguments) {
        MicOrderComponent component = new MicOrderComponent();
        component.setArguments(arguments);
        return component;
    }

    /**
     * Returns null for every config, so this wrapper never produces a config-specific arguments
     * Bundle.
     */
    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> config) {
        return null;
    }
}
