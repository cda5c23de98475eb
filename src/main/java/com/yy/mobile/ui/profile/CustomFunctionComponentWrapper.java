/*
 * Builds CustomFunctionComponent for live-room containers. The constructor maps each supported
 * container config class to an InitConfig holding a number and the view id the component is placed
 * in, and createComponent makes a new instance that carries the given bundle as its arguments.
 */
package com.yy.mobile.ui.profile;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class CustomFunctionComponentWrapper extends AbstractComponentWrapper<CustomFunctionComponent> {

    public CustomFunctionComponentWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        // Both container configs put the component into the same view id but give different
        // numbers.
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_live_custom_func_component));
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(400, R.id.basic_live_custom_func_component));
    }

    @Override
    public final CustomFunctionComponent createComponent(Bundle bundle) {
        CustomFunctionComponent component = new CustomFunctionComponent();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClazz) {
        // No config-specific arguments are produced for any container.
        return null;
    }
}
