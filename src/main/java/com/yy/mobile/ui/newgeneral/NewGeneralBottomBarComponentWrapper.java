/*
 * Registers NewGeneralBottomBarComponent in the NewGeneralBaseConfig container at the
 * basic_live_seft_defind_component view and creates its instances. The same value, 300, goes to
 * the base class and to InitConfig. createComponent gives each new component the saved state as
 * its arguments. createArguments builds nothing and returns null whatever container class is asked
 * for.
 */
package com.yy.mobile.ui.newgeneral;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class NewGeneralBottomBarComponentWrapper extends AbstractComponentWrapper<NewGeneralBottomBarComponent> {

    public NewGeneralBottomBarComponentWrapper() {
        super(300);
        initConfigs = new HashMap<>();
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(300, R.id.basic_live_seft_defind_component));
    }
    @Override
    public final NewGeneralBottomBarComponent createComponent(Bundle savedInstanceState) {
        NewGeneralBottomBarComponent component = new NewGeneralBottomBarComponent();
        component.setArguments(savedInstanceState);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClass) {
        return null;
    }

}
