/*
 * Tells the live-template framework how to build the slide function component for general
 * containers. The constructor registers one InitConfig per supported container config class,
 * createArguments picks the matching argument bundle, and createComponent creates the component
 * with that bundle. Both supported configs share the same InitConfig values and target view id.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.livebasebiz.templateconfig.GeneralBizContainerConfig;
import com.yy.mobile.plugin.livebasebiz.templateconfig.NewGeneralBizContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class GeneralSlideFunctionComponentWrapper extends AbstractComponentWrapper<GeneralSlideFunctionComponent> {

    public GeneralSlideFunctionComponentWrapper() {
        super(400);

        // Keyed by config class. GeneralBaseConfig and NewGeneralBaseConfig each get their own
        // entry, with identical values.
        initConfigs = new HashMap<>();
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(500, R.id.basic_live_function_component));
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(500, R.id.basic_live_function_component));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configImplClass) {
        // Class objects are compared with ==, so only these exact classes match. A subclass of
        // either, or any other config, gets null arguments.
        if (configImplClass == GeneralBaseConfig.class) {
            return GeneralBizContainerConfig.buildSlideFunctionBundle();
        } else if (configImplClass == NewGeneralBaseConfig.class) {
            return NewGeneralBizContainerConfig.buildSlideFunctionBundle();
        }
        return null;
    }

    @Override
    public final GeneralSlideFunctionComponent createComponent(Bundle args) {
        // A new instance is made on every call. The args go in through setArguments and are null
        // when createArguments found no match.
        GeneralSlideFunctionComponent component = new GeneralSlideFunctionComponent();
        component.setArguments(args);
        return component;
    }
}
