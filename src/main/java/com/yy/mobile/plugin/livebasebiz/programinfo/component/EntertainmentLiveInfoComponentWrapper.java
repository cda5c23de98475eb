/*
 * Factory for EntertainmentLiveInfoComponent. createComponent attaches the given Bundle to a new
 * instance, and createArguments adds none. The constructor passes 100 to the superclass and leaves
 * initConfigs empty, so no container config is declared.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.component;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class EntertainmentLiveInfoComponentWrapper extends AbstractComponentWrapper<EntertainmentLiveInfoComponent> {

    @Override
    public final EntertainmentLiveInfoComponent createComponent(Bundle args) {
        EntertainmentLiveInfoComponent component = new EntertainmentLiveInfoComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
        return null;
    }

    public EntertainmentLiveInfoComponentWrapper() {
        super(100);
        initConfigs = new HashMap<>();
    }
}
