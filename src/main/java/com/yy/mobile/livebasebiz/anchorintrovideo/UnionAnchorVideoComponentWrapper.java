/*
 * Registers and builds the union anchor video component for the live template. The constructor
 * passes 500 to the base wrapper and maps EntertainmentBaseConfig to an InitConfig holding the
 * same 500 and the component's container view id. createComponent then makes a fresh component
 * carrying the given arguments on each call.
 */
package com.yy.mobile.livebasebiz.anchorintrovideo;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class UnionAnchorVideoComponentWrapper extends AbstractComponentWrapper<UnionAnchorVideoComponent> {
    public UnionAnchorVideoComponentWrapper() {
        super(500);
        this.initConfigs = new HashMap<>();
        this.initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_live_union_anchor_video_component));
    }

    @Override
    public final UnionAnchorVideoComponent createComponent(Bundle arguments) {
        UnionAnchorVideoComponent iCameraVideoFragmemt = new UnionAnchorVideoComponent();
        iCameraVideoFragmemt.setArguments(arguments);
        return iCameraVideoFragmemt;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clazz) {
        // No config-specific arguments: every container class gets null.
        return null;
    }
}
