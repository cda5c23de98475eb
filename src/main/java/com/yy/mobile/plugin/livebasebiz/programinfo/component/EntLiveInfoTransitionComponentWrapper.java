/*
 * Factory for EntLiveInfoTransitionComponent. createComponent attaches the given Bundle to a new
 * instance, and createArguments contributes no arguments of its own. The constructor passes 100 to
 * the superclass and registers one InitConfig, keyed by EntertainmentBaseConfig, with 200 and the
 * basic_live_program_component view id.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.component;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class EntLiveInfoTransitionComponentWrapper extends AbstractComponentWrapper<EntLiveInfoTransitionComponent> {

    @Override
    public final EntLiveInfoTransitionComponent createComponent(Bundle args) {
        EntLiveInfoTransitionComponent component = new EntLiveInfoTransitionComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
        return null;
    }

    public EntLiveInfoTransitionComponentWrapper() {
        super(100);
        // The map has exactly one entry, so EntertainmentBaseConfig is the only container config
        // this wrapper declares a setup for.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(200, R.id.basic_live_program_component));
    }
}
