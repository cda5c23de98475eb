/*
 * Registers BasicFunctionComponent for four container configurations (the BDGame, General,
 * NewGeneral and Entertainment base configs) and builds its instances. Each entry in initConfigs
 * gets its own InitConfig, all with the same values and all pointing at R.id.show_screen_elements.
 * createComponent returns a new component on each call with the given bundle attached.
 * createArguments gives no arguments for any container class.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.BDGameBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class BasicFunctionComponentWrapper extends AbstractComponentWrapper<BasicFunctionComponent> {

    public BasicFunctionComponentWrapper() {
        super(400);
        // The map is rebuilt for each wrapper instance, so every wrapper holds its own set of
        // entries.
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        initConfigs.put(BDGameBaseConfig.class, new InitConfig(500, R.id.show_screen_elements));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(500, R.id.show_screen_elements));
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(500, R.id.show_screen_elements));
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.show_screen_elements));
    }

    @Override
    public final BasicFunctionComponent createComponent(Bundle arguments) {
        BasicFunctionComponent component = new BasicFunctionComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerClass) {
        return null;
    }
}
