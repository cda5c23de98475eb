/*
 * Creates MultiMicPkComponent and attaches the given arguments. No container config is registered,
 * so the init map stays empty.
 */
package com.yy.mobile.ui.pk;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class MultiMicPkComponentWrapper extends AbstractComponentWrapper<MultiMicPkComponent>{

    public MultiMicPkComponentWrapper() {
        super(500);
        // The map is left empty, so this wrapper maps no container config type to a layout.
        initConfigs = new HashMap<>();
    }

    @Override
    public final MultiMicPkComponent createComponent(Bundle args) {
        MultiMicPkComponent component = new MultiMicPkComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> type) {
        // Supplies no extra arguments for any container type.
        return null;
    }

}
