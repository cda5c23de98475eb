/*
 * Describes how the mic-order component is created for live-room containers. The constructor
 * passes a fixed value to the base wrapper and maps three container config types to InitConfig
 * values. The multi-mic config differs from the other two only in its second value.
 * createComponent builds a LiveMicOrderComponent and gives it the supplied bundle as its
 * arguments.
 */
package com.yy.live.module.miclist;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class LiveMicOrderComponentWrapper extends AbstractComponentWrapper<LiveMicOrderComponent> {

    public LiveMicOrderComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500,5));
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(500,5));
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(500,4));
    }

    @Override
    public final LiveMicOrderComponent createComponent(Bundle bundle) {
        LiveMicOrderComponent component = LiveMicOrderComponent.newInstance();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> classType) {
        // No per-config arguments are produced for any container type.
        return null;
    }
}
