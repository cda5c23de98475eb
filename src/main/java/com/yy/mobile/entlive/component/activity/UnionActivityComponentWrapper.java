/*
 * Tells the live-room template how to create UnionActivityComponent. The constructor registers one
 * InitConfig for EntertainmentBaseConfig, createComponent builds a new component on every call and
 * attaches the given Bundle, and createArguments offers no Bundle for any config class.
 */
package com.yy.mobile.entlive.component.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public class UnionActivityComponentWrapper extends AbstractComponentWrapper<UnionActivityComponent> {
    public UnionActivityComponentWrapper() {
        super(400);
        // This runs after the required super call, and the fresh map replaces any map the
        // superclass constructor may have set, so EntertainmentBaseConfig is the only key left.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(300, R.id.basic_live_union_activity_component));
    }

    @NonNull
    @Override
    public final UnionActivityComponent createComponent(@Nullable Bundle arguments) {
        UnionActivityComponent result = new UnionActivityComponent();
        result.setArguments(arguments);
        return result;
    }

    @Nullable
    @Override
    public Bundle createArguments(@NotNull Class<? extends ContainerConfig> configClass) {
        return null;
    }
}
