/*
 * Builds FixLiveSlideFocusListComponent2 instances from a bundle. Its config map starts empty, so
 * no container config class has an InitConfig entry here.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class FixLiveSlideFocusListComponent2Wrapper extends AbstractComponentWrapper<FixLiveSlideFocusListComponent2> {
    public FixLiveSlideFocusListComponent2Wrapper() {
        // The value 400 goes to the superclass constructor, which defines what it means.
        super(400);
        // The map is empty but not null.
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
    }
    @Override
    public final FixLiveSlideFocusListComponent2 createComponent(Bundle bundle) {
        FixLiveSlideFocusListComponent2 component = new FixLiveSlideFocusListComponent2();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClz) {
        return null;
    }

}
