/*
 * Factory that builds a LiveVideoCoverComponent for the entertainment container layout. The
 * constructor registers the one supported config class with its view id, and createComponent makes
 * a fresh component carrying the given arguments.
 */
package com.duowan.mobile.basemedia.watchlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class LiveVideoCoverComponentWrapper extends AbstractComponentWrapper<LiveVideoCoverComponent> {

    public LiveVideoCoverComponentWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        // EntertainmentBaseConfig is the only key registered here, so other container configs get
        // no cover component from this wrapper.
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(100, R.id.basic_live_video_cover_component));
    }

    @Override
    public final LiveVideoCoverComponent createComponent(Bundle arguments) {
        LiveVideoCoverComponent component = new LiveVideoCoverComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> key) {
        // No arguments are prepared, whatever config key is passed.
        return null;
    }

}
