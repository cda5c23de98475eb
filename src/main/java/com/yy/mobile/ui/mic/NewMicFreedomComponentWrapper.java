/*
 * Builds NewMicFreedomComponent instances for NewGeneralBaseConfig only, each one a new fragment
 * carrying the given arguments.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class NewMicFreedomComponentWrapper extends AbstractComponentWrapper<NewMicFreedomComponent> {

    public NewMicFreedomComponentWrapper(){
        super(400);

        initConfigs = new HashMap<>();
        // The second InitConfig value here is a view id resource,
        // R.id.basic_live_free_mic_component, rather than a plain number.
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(200, R.id.basic_live_free_mic_component));

    }

    @Override
    public final NewMicFreedomComponent createComponent(Bundle arguments) {
        NewMicFreedomComponent component = new NewMicFreedomComponent();
        component.setArguments(arguments);
        return component;
    }

    /**
     * Returns null for every config, so this wrapper never supplies an arguments Bundle.
     */
    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> config) {
        return null;
    }
}
