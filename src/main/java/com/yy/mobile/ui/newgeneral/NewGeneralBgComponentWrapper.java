/*
 * Registers NewGeneralBgComponent in the NewGeneralBaseConfig container at the basic_liveroom_bg
 * view and builds new instances. The constructor passes 100 to the base class and 500 to
 * InitConfig. createComponent sets the saved state as each new component's arguments, and
 * createArguments returns null for every container class.
 */
package com.yy.mobile.ui.newgeneral;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class NewGeneralBgComponentWrapper extends AbstractComponentWrapper<NewGeneralBgComponent> {

    public NewGeneralBgComponentWrapper() {
        super(100);
        initConfigs = new HashMap<>();
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(500, R.id.basic_liveroom_bg));
    }

    @Override
    public final NewGeneralBgComponent createComponent(Bundle savedInstanceState) {
        NewGeneralBgComponent component = new NewGeneralBgComponent();
        component.setArguments(savedInstanceState);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClass) {
        return null;
    }

}
