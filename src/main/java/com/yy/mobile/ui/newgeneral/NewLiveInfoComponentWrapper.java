/*
 * Registers NewLiveInfoComponent in the NewGeneralBaseConfig container at the
 * basic_live_program_component view and creates its instances, passing 100 both to the base class
 * and to InitConfig. Each new component receives the saved-state Bundle as its arguments.
 * createArguments returns null for any container class, so no extra arguments are prepared.
 */
package com.yy.mobile.ui.newgeneral;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class NewLiveInfoComponentWrapper extends AbstractComponentWrapper<NewLiveInfoComponent> {

    public NewLiveInfoComponentWrapper() {
        super(100);
        initConfigs = new HashMap<>();
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(100, R.id.basic_live_program_component));
    }

    @Override
    public final NewLiveInfoComponent createComponent(Bundle savedInstanceState) {
        NewLiveInfoComponent component = new NewLiveInfoComponent();
        component.setArguments(savedInstanceState);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClass) {
        return null;
    }

}
