/*
 * Registers the love-live info component with the live template framework, with no container
 * configurations, and builds each instance around the bundle it is given.
 */
package com.yy.mobile.ui.programinfo.v2;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class YYLoveLiveInfoComponentWrapper extends AbstractComponentWrapper<YYLoveLiveInfoComponent> {
    public YYLoveLiveInfoComponentWrapper() {
        super(100);
        // Left empty, so this wrapper names no container config of its own.
        initConfigs = new HashMap<>();
    }

    @Override
    public final YYLoveLiveInfoComponent createComponent(Bundle args) {
        YYLoveLiveInfoComponent activityComponent = new YYLoveLiveInfoComponent();
        activityComponent.setArguments(args);
        return activityComponent;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clz) {
        // No arguments are built for any config, so createComponent may get a null bundle.
        return null;
    }
}
