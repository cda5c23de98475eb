/*
 * Builds LiveSlideFocusListComponent2 instances, each with the given bundle as its arguments. The
 * config map is left empty, so no container config class has an InitConfig entry.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class LiveSlideFocusListComponent2Wrapper extends AbstractComponentWrapper<LiveSlideFocusListComponent2> {
    public LiveSlideFocusListComponent2Wrapper() {
        super(400);
        // An empty but non-null map replaces whatever the superclass assigned.
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
    }
    @Override
    public final LiveSlideFocusListComponent2 createComponent(Bundle bundle) {
        LiveSlideFocusListComponent2 component = new LiveSlideFocusListComponent2();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClz) {
        return null;
    }

}
