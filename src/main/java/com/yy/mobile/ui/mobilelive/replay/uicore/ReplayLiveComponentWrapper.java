/*
 * Registers ReplayLiveComponent for the replay container and builds new instances of it. The
 * constructor maps ReplayContainerConfig to an InitConfig naming the view id
 * live_replay_component. createComponent hands the saved state to each new component as its
 * arguments, and createArguments supplies none.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ReplayLiveComponentWrapper extends AbstractComponentWrapper<ReplayLiveComponent> {

    public ReplayLiveComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        initConfigs.put(ReplayContainerConfig.class, new InitConfig(400, R.id.live_replay_component));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClass) {
        // Returns null for every container class, so this wrapper prepares no extra arguments.
        return null;
    }

    @Override
    public final ReplayLiveComponent createComponent(Bundle savedInstanceState) {
        ReplayLiveComponent component = new ReplayLiveComponent();
        component.setArguments(savedInstanceState);
        return component;
    }

}
