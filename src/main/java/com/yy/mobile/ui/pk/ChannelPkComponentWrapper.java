/*
 * Creates ChannelPkComponent for the live-template generator. It registers placement configs for
 * two container config types, and both point at the same view id. Arguments passed to
 * createComponent are attached unchanged, and the wrapper adds none of its own.
 */
package com.yy.mobile.ui.pk;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ChannelPkComponentWrapper extends AbstractComponentWrapper<ChannelPkComponent> {

    public ChannelPkComponentWrapper() {
        // Passes 400 to the base wrapper. This value is separate from the per-config numbers given
        // to InitConfig below.
        super(400);
        // initConfigs is a field of the base class. It must be assigned before the puts, because
        // they would fail on a null map.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(300, R.id.basic_channel_pk_component));
        // Both container types place the component in basic_channel_pk_component, with different
        // InitConfig numbers (300 and 200).
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(200, R.id.basic_channel_pk_component));
    }

    @Override
    public final ChannelPkComponent createComponent(Bundle args) {
        ChannelPkComponent component = new ChannelPkComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> type) {
        // No extra arguments are supplied for any container type.
        return null;
    }
}
