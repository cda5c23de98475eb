/*
 * Supplies the bottom background component for the annual festival container config. The
 * constructor registers one InitConfig for that config class, holding 500 and the bottom
 * background view id. createComponent returns a new component that carries the given Bundle.
 */
package com.yy.mobile.ui.liveroombg;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class AnnualBottomBackGroundComponentWrapper extends AbstractComponentWrapper<AnnualBottomBackGroundComponent> {

    public AnnualBottomBackGroundComponentWrapper() {
        super(400);
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        // This is the only config class mapped, so other container configs get no InitConfig from
        // this wrapper.
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(500, R.id.annual_festival_bottom_background));
    }

    @Override
    public final AnnualBottomBackGroundComponent createComponent(Bundle arguments) {
        AnnualBottomBackGroundComponent component = new AnnualBottomBackGroundComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> className) {
        // Returns null for every config class, so no arguments Bundle is produced here.
        return null;
    }
}
