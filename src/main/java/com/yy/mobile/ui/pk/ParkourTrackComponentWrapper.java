/*
 * Creates ParkourTrackComponent with the given arguments. It registers a single placement, for the
 * entertainment container config, in layout_racing_track.
 */
package com.yy.mobile.ui.pk;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ParkourTrackComponentWrapper extends AbstractComponentWrapper<ParkourTrackComponent> {
    public ParkourTrackComponentWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        // Only EntertainmentBaseConfig is mapped, and it uses the same number, 500, that the
        // constructor passes to super.
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.layout_racing_track));
    }

    @Override
    public final ParkourTrackComponent createComponent(Bundle args) {
        ParkourTrackComponent component = new ParkourTrackComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> type) {
        // Supplies no extra arguments for any container type.
        return null;
    }
}
