/*
 * Registers LiveComponent with the template container by supplying a config map keyed by container
 * config class and by building a new LiveComponent that takes the given bundle as its arguments.
 */
package com.yy.live.livetemplate;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class LiveComponentWrapper extends AbstractComponentWrapper<LiveComponent> {

    public LiveComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        // Each supported config class maps to its own InitConfig, pairing a number with a
        // container view id: basic_live_bussiness_component for the entertainment config and
        // multi_modul for the multi-mic config.
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400,
                R.id.basic_live_bussiness_component));
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(200, R.id.multi_modul));
    }

    @Override
    public final LiveComponent createComponent(Bundle bundle) {
        LiveComponent component = new LiveComponent();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clazz) {
        // No arguments are prepared for any config class.
        return null;
    }
}
