/*
 * Registers the plain BottomToolbarComponent with the live template framework for
 * GeneralBaseConfig containers. It places the component in basic_live_seft_defind_component with
 * the same numbers as the annual festival wrapper, and creates each instance from the supplied
 * arguments with no config-specific ones.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class BottomToolbarComponentWrapper extends AbstractComponentWrapper<BottomToolbarComponent> {

    public BottomToolbarComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(300,
                R.id.basic_live_seft_defind_component));
    }

    @Override
    public final BottomToolbarComponent createComponent(Bundle arguments) {
        // createComponent is final, so subclasses cannot swap in another component type.
        BottomToolbarComponent component = new BottomToolbarComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> aClass) {
        return null;
    }

}
