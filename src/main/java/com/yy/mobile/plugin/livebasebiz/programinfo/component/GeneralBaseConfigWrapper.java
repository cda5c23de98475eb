/*
 * Factory for GeneralEntLiveInfoTransitionComponent, built from the caller's Bundle with no
 * arguments of its own. The constructor passes 500 to the superclass and registers an InitConfig
 * of 100 for GeneralBaseConfig. That entry uses the same basic_live_program_component view id that
 * EntLiveInfoTransitionComponentWrapper uses for EntertainmentBaseConfig.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.component;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class GeneralBaseConfigWrapper extends AbstractComponentWrapper<GeneralEntLiveInfoTransitionComponent> {

    @Override
    public final GeneralEntLiveInfoTransitionComponent createComponent(Bundle args) {
        GeneralEntLiveInfoTransitionComponent component = new GeneralEntLiveInfoTransitionComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
        return null;
    }

    public GeneralBaseConfigWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        // One entry only, so GeneralBaseConfig is the only container config this wrapper sets up.
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(100,
            R.id.basic_live_program_component));
    }
}
