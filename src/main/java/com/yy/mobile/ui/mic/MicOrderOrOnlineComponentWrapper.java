/*
 * Builds MicOrderOrOnlineComponent instances for NewGeneralBaseConfig only, creating a new
 * fragment with the given arguments on each call.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class MicOrderOrOnlineComponentWrapper extends AbstractComponentWrapper<MicOrderOrOnlineComponent> {

    public MicOrderOrOnlineComponentWrapper(){
        super(200);

        initConfigs = new HashMap<>();
        // Unlike the plain numbers used by the sibling wrappers, the second InitConfig value here
        // is a view id resource, R.id.basic_live_mic_online_component.
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(200, R.id.basic_live_mic_online_component));

    }

    @Override
    public final MicOrderOrOnlineComponent createComponent(Bundle arguments) {
        MicOrderOrOnlineComponent component = new MicOrderOrOnlineComponent();
        component.setArguments(arguments);
        return component;
    }

    /**
     * No arguments Bundle is built for any config.
     */
    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> config) {
        return null;
    }
}
