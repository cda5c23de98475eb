/*
 * Registers the slide-function component for two container configs and builds it when the
 * framework asks. The constructor passes 400 to the superclass and maps the entertainment and
 * annual-festival configs to an InitConfig with the same value and view id. createComponent
 * attaches the given arguments to a new component. createArguments picks the matching bundle
 * builder for each config class.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.livebasebiz.templateconfig.AnnualFestivalBizContainerConfig;
import com.yy.mobile.plugin.livebasebiz.templateconfig.EntertainmentBizContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class EntBizSlideFunctionComponentWrapper extends
        AbstractComponentWrapper<EntBizSlideFunctionComponent> {

    public EntBizSlideFunctionComponentWrapper() {
        super(400);
        // Only these two config classes have an entry; a container built from any other config
        // gets no InitConfig from this map.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class,
                new InitConfig(400, R.id.basic_live_function_component));
        initConfigs.put(AnnualFestivalBaseConfig.class,
                new InitConfig(400, R.id.basic_live_function_component));
    }

    @Override
    public final EntBizSlideFunctionComponent createComponent(Bundle arguments) {
        EntBizSlideFunctionComponent component = new EntBizSlideFunctionComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClazz) {
        Bundle arg;
        // Classes are compared by identity, so a subclass of either config falls through to null.
        if (containerConfigClazz == EntertainmentBaseConfig.class) {
            arg = EntertainmentBizContainerConfig.buildSlideFunctionBundle();
        } else if (containerConfigClazz == AnnualFestivalBaseConfig.class) {
            arg = AnnualFestivalBizContainerConfig.buildSlideFunctionBundle();
        } else {
            arg = null;
        }
        return arg;
    }

}
