/*
 * Tells the live-room template how to build UnionBottomToolbarComponent. The constructor records
 * one InitConfig, pairing 200 with the basic_live_seft_defind_component view id under
 * EntertainmentBaseConfig. createComponent returns a new instance per call with the given Bundle
 * set, and createArguments returns null whatever class is passed.
 */
package com.yy.mobile.entlive.component.bottomview;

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

public class UnionBottomToolbarComponentWrapper extends AbstractComponentWrapper<UnionBottomToolbarComponent> {
    public UnionBottomToolbarComponentWrapper() {
        super(200);
        // Replacing initConfigs after super(200) discards anything the superclass put there, so
        // only the single entry below is registered.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(200, R.id.basic_live_seft_defind_component));
    }

    @NonNull
    @Override
    public final UnionBottomToolbarComponent createComponent(@Nullable Bundle arguments) {
        UnionBottomToolbarComponent result = new UnionBottomToolbarComponent();
        result.setArguments(arguments);
        return result;
    }

    @Nullable
    @Override
    public Bundle createArguments(@NotNull Class<? extends ContainerConfig> configClass) {
        return null;
    }
}
