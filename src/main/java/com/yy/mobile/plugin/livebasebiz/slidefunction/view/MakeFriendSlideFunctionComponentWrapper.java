/*
 * Uses the same building scheme as the general wrapper, but only for the social container. It
 * registers one InitConfig for SocialBaseConfig and takes its arguments from
 * SocialBizContainerConfig.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.livebasebiz.templateconfig.SocialBizContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class MakeFriendSlideFunctionComponentWrapper extends AbstractComponentWrapper<MakeFriendSlideFunctionComponent> {

    public MakeFriendSlideFunctionComponentWrapper() {
        super(500);

        initConfigs = new HashMap<>();
        initConfigs.put(SocialBaseConfig.class, new InitConfig(500, R.id.basic_live_function_component));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configImplClass) {
        // This is an exact class identity check. Any other config class, including a subclass of
        // SocialBaseConfig, yields null, and createComponent then attaches those null arguments.
        if (configImplClass == SocialBaseConfig.class) {
            return SocialBizContainerConfig.buildSlideFunctionBundle();
        }
        return null;
    }

    @Override
    public final MakeFriendSlideFunctionComponent createComponent(Bundle args) {
        // Builds a fresh component on each call rather than reusing one.
        MakeFriendSlideFunctionComponent component = new MakeFriendSlideFunctionComponent();
        component.setArguments(args);
        return component;
    }
}
