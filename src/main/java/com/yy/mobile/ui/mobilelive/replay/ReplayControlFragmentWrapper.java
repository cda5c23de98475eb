/*
 * Builds ReplayControlFragment components for the component template, registering the
 * replay_control_component container for ReplayContainerConfig.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ReplayControlFragmentWrapper extends AbstractComponentWrapper<ReplayControlFragment> {

    public ReplayControlFragmentWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        initConfigs.put(ReplayContainerConfig.class, new InitConfig(100, R.id.replay_control_component));
    }

    @Override
    public final ReplayControlFragment createComponent(Bundle args) {
        // Any bundle passed in, including null, goes straight to setArguments.
        ReplayControlFragment component = new ReplayControlFragment();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clz) {
        return null;
    }
}
