/*
 * Tells the live-room template how to build TouchComponent. The constructor maps six container
 * config classes to an InitConfig that pairs the value 500 with a view id: BDGameBaseConfig gets
 * its own id and the other five share one. createComponent makes a new TouchComponent carrying the
 * bundle it is given, and createArguments returns null for every config class.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.BDGameBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class TouchComponentWrapper extends AbstractComponentWrapper<TouchComponent> {
    public TouchComponentWrapper() {
        super(400);
        // initConfigs is inherited and replaced here; how a config class with no entry is handled
        // is left to the base class.
        initConfigs = new HashMap<>();
        // This is the only layout that uses the bdg view id.
        initConfigs.put(BDGameBaseConfig.class, new InitConfig(500, R.id.bdg_live_touch_component));
        initConfigs.put(SocialBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
    }

    @Override
    public final TouchComponent createComponent(Bundle arguments) {
        // Each call returns a new instance, and final keeps subclasses from changing how it is
        // built.
        TouchComponent component = new TouchComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
        return null;
    }

}
