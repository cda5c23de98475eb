/*
 * Registers ReplayPublicScreenComponent with the component template. For ReplayContainerConfig it
 * supplies an InitConfig that places the component in the live_chat_messages container, and
 * createComponent builds the component from the arguments it is given. createArguments returns
 * null for every config.
 */
package com.yy.mobile.ui.chatemotion;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ReplayPublicScreenComponentWrapper extends AbstractComponentWrapper<ReplayPublicScreenComponent> {
    public ReplayPublicScreenComponentWrapper() {
        super(400);
        // The map is keyed by container config class, so each config type can carry its own
        // placement; only the replay config has one here.
        initConfigs = new HashMap<>();
        initConfigs.put(ReplayContainerConfig.class, new InitConfig(400, R.id.live_chat_messages));
    }

    @Override
    public final ReplayPublicScreenComponent createComponent(Bundle arguments) {
        ReplayPublicScreenComponent component = new ReplayPublicScreenComponent();
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClazz) {
        return null;
    }
}
