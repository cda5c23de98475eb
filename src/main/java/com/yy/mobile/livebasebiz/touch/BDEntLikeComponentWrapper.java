/*
 * Declares how a BDEntLikeComponent is created and placed inside a watch-live template container.
 * The constructor passes 400 to the base wrapper and registers one InitConfig per supported
 * container config type. createComponent builds the component from a Bundle, and createArguments
 * supplies that Bundle.
 */
package com.yy.mobile.livebasebiz.touch;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class BDEntLikeComponentWrapper extends AbstractComponentWrapper<BDEntLikeComponent> {

    public BDEntLikeComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        // Multi-mic and entertainment containers get equal InitConfig values, so the component is
        // set up the same way in either.
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(500, R.id.basic_live_union_floating_goods_component));
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_live_union_floating_goods_component));
    }

    @Override
    public final BDEntLikeComponent createComponent(Bundle arguments) {
        // Each call builds a new instance, so no component is shared between containers.
        BDEntLikeComponent component = new BDEntLikeComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configType) {
        // The configType is ignored, and no argument bundle is prepared for any container type.
        return null;
    }
}
