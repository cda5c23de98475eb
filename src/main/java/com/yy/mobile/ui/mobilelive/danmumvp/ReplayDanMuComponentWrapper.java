/*
 * Registers ReplayDanMuComponent for ReplayContainerConfig only, pointing it at the
 * basic_live_chat_component view id. Each instance is built through newInstance with the arguments
 * it is given.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ReplayDanMuComponentWrapper extends AbstractComponentWrapper<ReplayDanMuComponent> {
    public ReplayDanMuComponentWrapper() {
        super(500);

        initConfigs = new HashMap<>();
        // The map holds one entry, so other container configs get no placement from this wrapper.
        initConfigs.put(ReplayContainerConfig.class, new InitConfig(200, R.id.basic_live_chat_component));
    }

    @Override
    public final ReplayDanMuComponent createComponent(Bundle args) {
        ReplayDanMuComponent component = ReplayDanMuComponent.newInstance();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> baseConfig) {
        // Returns null for every config.
        return null;
    }
}
