/*
 * Builds BDLiveSlideFocusListComponent instances for the live-room component template. The
 * constructor passes 400 to the base wrapper and starts an empty initConfigs map. createComponent
 * attaches whatever bundle it receives as the component's arguments.
 */
package com.yy.mobile.livebasebiz.liveslide;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class BDLiveSlideFocusListComponentWrapper extends AbstractComponentWrapper<BDLiveSlideFocusListComponent> {
    public BDLiveSlideFocusListComponentWrapper() {
        super(400);
        this.initConfigs = new HashMap<>();
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClass) {
        return null;
    }

    @Override
    public final BDLiveSlideFocusListComponent createComponent(Bundle bundle) {
        BDLiveSlideFocusListComponent focusListComponent = new BDLiveSlideFocusListComponent();
        focusListComponent.setArguments(bundle);
        return focusListComponent;
    }
}
