/*
 * Registers AnnualFestivalBottomToolbarComponent with the live template framework. It maps
 * AnnualFestivalBaseConfig to an InitConfig that places the component in the
 * basic_live_seft_defind_component container, and builds each component from the given arguments.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class AnnualFestivalBottomToolbarComponentWrapper extends AbstractComponentWrapper<AnnualFestivalBottomToolbarComponent> {

    public AnnualFestivalBottomToolbarComponentWrapper() {
        super(400);
        // The map is created fresh here, so this wrapper gives an init config only for
        // AnnualFestivalBaseConfig containers.
        initConfigs = new HashMap<>();
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(300,
                R.id.basic_live_seft_defind_component));
    }

    @Override
    public final AnnualFestivalBottomToolbarComponent createComponent(Bundle arguments) {
        AnnualFestivalBottomToolbarComponent component = new AnnualFestivalBottomToolbarComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> aClass) {
        // No per-config arguments are supplied: null is returned for every config class.
        return null;
    }

}
