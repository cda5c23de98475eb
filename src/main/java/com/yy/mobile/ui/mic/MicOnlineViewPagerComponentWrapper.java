/*
 * Registers how a MicOnlineViewPagerComponent is built for each supported container config. The
 * constructor fills a map from config class to InitConfig, and createComponent makes a fresh
 * component carrying the given arguments Bundle. No arguments are ever derived from the config,
 * because createArguments returns null.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class MicOnlineViewPagerComponentWrapper extends AbstractComponentWrapper<MicOnlineViewPagerComponent> {

    public MicOnlineViewPagerComponentWrapper(){
        super(400);

        // A new map is assigned to the inherited initConfigs field on each construction, and only
        // the five config classes listed below get an entry.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, 0));
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(300, 0));
        initConfigs.put(GeneralBaseConfig.class,new InitConfig(300,0));
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(500, 0));
        // MobileLiveMultiMicBaseConfig is the one entry whose second InitConfig value differs from
        // the others: 1 instead of 0.
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(500, 1));

    }

    @Override
    public final MicOnlineViewPagerComponent createComponent(Bundle arguments) {
        // Each call returns a new instance, and nothing is cached here.
        MicOnlineViewPagerComponent component = new MicOnlineViewPagerComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> config) {
        return null;
    }
}
