/*
 * Registers ArenaPkEffectComponent for the entertainment base container. The constructor maps
 * EntertainmentBaseConfig to an InitConfig placed in layout_arena_pk, createArguments supplies no
 * bundle for any config, and createComponent builds a fresh component with whatever bundle it is
 * handed.
 */
package com.yy.mobile.ui.arenapk;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ArenaPkEffectComponentWrapper extends AbstractComponentWrapper<ArenaPkEffectComponent> {

    public ArenaPkEffectComponentWrapper() {
        super(500);
        // Only one container config is registered, so other config classes have no entry in this
        // map.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.layout_arena_pk));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> aClass) {
        return null;
    }

    @Override
    public final ArenaPkEffectComponent createComponent(Bundle arguments) {
        ArenaPkEffectComponent component = new ArenaPkEffectComponent();
        component.setArguments(arguments);

        return component;
    }

}
