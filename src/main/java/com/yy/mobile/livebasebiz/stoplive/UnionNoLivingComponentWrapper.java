/*
 * Registers UnionNoLivingComponent with the live-room template. The constructor passes 300 to the
 * superclass and maps EntertainmentBaseConfig to an InitConfig holding 300 and the overlay
 * container id. createComponent builds a new component with the given arguments. createArguments
 * returns null for every container config, so each component receives null arguments.
 */
package com.yy.mobile.livebasebiz.stoplive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class UnionNoLivingComponentWrapper extends AbstractComponentWrapper<UnionNoLivingComponent> {

    public UnionNoLivingComponentWrapper() {
        super(300);
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(300, R.id.basic_union_stop_live_component));
    }

    @Override
    public final UnionNoLivingComponent createComponent(Bundle arguments) {
        UnionNoLivingComponent component = new UnionNoLivingComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfig) {
        return null;
    }
}
