/*
 * Registers AnnualFestivalBasicFunctionComponent for containers configured with
 * AnnualFestivalBaseConfig, and builds its instances. The constructor fills initConfigs with that
 * single mapping, which points the component at R.id.show_screen_elements. createComponent builds
 * a fresh component on each call and attaches the given bundle. createArguments supplies no
 * arguments for any container class.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class AnnualFestivalBaseConfigWrapper extends AbstractComponentWrapper<AnnualFestivalBasicFunctionComponent> {

    public AnnualFestivalBaseConfigWrapper() {
        super(500);
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(500, R.id.show_screen_elements));
    }

    @Override
    public final AnnualFestivalBasicFunctionComponent createComponent(Bundle arguments) {
        AnnualFestivalBasicFunctionComponent component = new AnnualFestivalBasicFunctionComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerClass) {
        return null;
    }
}
