/*
 * Registers the love-live transition component with the live template framework. It has no
 * container configurations and passes the given bundle to each new instance.
 */
package com.yy.mobile.ui.programinfo.v2;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class YYLoveLiveInfoTransComponentWrapper extends AbstractComponentWrapper<YYLoveLiveInfoTransComponent> {
    public YYLoveLiveInfoTransComponentWrapper() {
        super(100);
        initConfigs = new HashMap<>();
    }

    @Override
    public final YYLoveLiveInfoTransComponent createComponent(Bundle args) {
        YYLoveLiveInfoTransComponent activityComponent = new YYLoveLiveInfoTransComponent();
        // The bundle may be null, since createArguments below returns null for every config.
        activityComponent.setArguments(args);
        return activityComponent;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> aClass) {
        return null;
    }
}
