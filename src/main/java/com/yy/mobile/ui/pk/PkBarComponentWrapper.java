/*
 * Creates PkBarComponent with the given arguments. It registers one placement, for the
 * entertainment container config, in basic_pk_bar_component.
 */
package com.yy.mobile.ui.pk;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class PkBarComponentWrapper extends AbstractComponentWrapper<PkBarComponent> {
    public PkBarComponentWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        // Only EntertainmentBaseConfig is mapped. Other container types get no entry from this
        // wrapper.
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_pk_bar_component));
    }

    @Override
    public final PkBarComponent createComponent(Bundle args) {
        PkBarComponent component = new PkBarComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> type) {
        // Supplies no extra arguments for any container type.
        return null;
    }
}
