/*
 * Registers SecondVideoInfoComponent for four container config classes, mapping each to an
 * identical InitConfig of 500 and the second_video_userinfo_component view id. createArguments
 * returns null for every config class, and createComponent passes whatever Bundle it receives to
 * setArguments on a new instance.
 */
package com.yy.mobile.ui.programinfo;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

/**
 * @description: 双视频信息Component的Wrapper。
 */


public class SecondVideoInfoComponentWrapper extends AbstractComponentWrapper<SecondVideoInfoComponent> {
    public SecondVideoInfoComponentWrapper() {
        // The 500 given to super is the same value that each InitConfig below carries.
        super(500);
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500,
                R.id.second_video_userinfo_component));
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(500,
                R.id.second_video_userinfo_component));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(500,
                R.id.second_video_userinfo_component));
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(500,
                R.id.second_video_userinfo_component));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
        return null;
    }

    @Override
    public final SecondVideoInfoComponent createComponent(Bundle arguments) {
        // Because the method is final, subclasses cannot change that each call builds a fresh
        // component.
        SecondVideoInfoComponent component = new SecondVideoInfoComponent();
        component.setArguments(arguments);
        return component;
    }
}
