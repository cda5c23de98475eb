/*
 * Factory for GeneralOfficialLiveInfoComponent. createComponent attaches the caller's Bundle to a
 * new instance, createArguments returns null, and the constructor passes 100 to the superclass
 * with an empty initConfigs map, so no container config entry exists.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.component;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class GeneralOfficialLiveInfoComponentWrapper extends AbstractComponentWrapper<GeneralOfficialLiveInfoComponent> {

    @Override
    public final GeneralOfficialLiveInfoComponent createComponent(Bundle args) {
        GeneralOfficialLiveInfoComponent component = new GeneralOfficialLiveInfoComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
        return null;
    }

    public GeneralOfficialLiveInfoComponentWrapper() {
        super(100);
        initConfigs = new HashMap<>();
    }
}
