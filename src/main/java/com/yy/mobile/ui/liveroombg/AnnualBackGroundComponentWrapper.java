/*
 * Supplies the background component for the annual festival container config. The constructor
 * registers one InitConfig for that config class, holding 500 and the basic live-room background
 * view id. createComponent returns a new component that carries the Bundle passed in.
 */
package com.yy.mobile.ui.liveroombg;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class AnnualBackGroundComponentWrapper extends AbstractComponentWrapper<AnnualBackGroundComponent> {

    public AnnualBackGroundComponentWrapper() {
        super(400);
        // initConfigs belongs to the base wrapper; it is replaced here by a map with a single
        // entry.
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(500, R.id.basic_liveroom_bg));
    }

    @Override
    public final AnnualBackGroundComponent createComponent(Bundle arguments) {
        AnnualBackGroundComponent component = new AnnualBackGroundComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> className) {
        // Returns null for every config class, so this wrapper never builds an arguments Bundle
        // itself.
        return null;
    }
}
