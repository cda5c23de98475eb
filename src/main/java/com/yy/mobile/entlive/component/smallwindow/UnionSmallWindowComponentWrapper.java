/*
 * Tells the live-room template how to build UnionSmallWindowComponent. Under
 * EntertainmentBaseConfig it registers the same view id that UnionActivityComponentWrapper uses,
 * but passes 400 rather than 300 to InitConfig. createComponent makes a new component on each call
 * and sets the Bundle on it, and createArguments never supplies one.
 */
package com.yy.mobile.entlive.component.smallwindow;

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

public class UnionSmallWindowComponentWrapper extends AbstractComponentWrapper<UnionSmallWindowComponent> {
    public UnionSmallWindowComponentWrapper() {
        super(400);
        // The map is created here after super(400), so any map the superclass set is replaced and
        // EntertainmentBaseConfig is the sole key.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_live_union_activity_component));
    }

    @NonNull
    @Override
    public final UnionSmallWindowComponent createComponent(@Nullable Bundle arguments) {
        UnionSmallWindowComponent result = new UnionSmallWindowComponent();
        result.setArguments(arguments);
        return result;
    }

    @Nullable
    @Override
    public Bundle createArguments(@NotNull Class<? extends ContainerConfig> configClass) {
        return null;
    }
}
