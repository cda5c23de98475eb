/*
 * Registers ThirdActionBarComponent with the template system. The constructor maps both
 * NewGeneralBaseConfig and GeneralBaseConfig to the same InitConfig, built from 400 and the
 * basic_third_action_bar_component container id. createComponent builds the component with the
 * supplied Bundle.
 */
package com.yy.mobile.ui.thirdactionbar;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ThirdActionBarComponentWrapper extends AbstractComponentWrapper<ThirdActionBarComponent> {


    public ThirdActionBarComponentWrapper() {

        super(400);

        // Both template configs get identical entries, so the component is placed the same way
        // under either one.
        initConfigs = new HashMap<>();
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(
                400, R.id.basic_third_action_bar_component));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(
                400, R.id.basic_third_action_bar_component));
    }

    @Override
    public final ThirdActionBarComponent createComponent(Bundle args) {
        ThirdActionBarComponent component = new ThirdActionBarComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> intentClass) {
        // No arguments are supplied for any config class.
        return null;
    }
}
