/*
 * Registers ReplayControlIndulgeFragment with the component template. The constructor maps
 * ReplayIndulgeContainerConfig to an InitConfig that places the fragment in the
 * replay_control_indulge_component view. createComponent then builds a new fragment with the
 * supplied bundle as its arguments.
 */
package com.yy.mobile.ui.mobilelive.replay.indulge;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ReplayControlIndulgeFragmentWrapper extends AbstractComponentWrapper<ReplayControlIndulgeFragment> {

    public ReplayControlIndulgeFragmentWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        initConfigs.put(ReplayIndulgeContainerConfig.class, new InitConfig(100, R.id.replay_control_indulge_component));
    }

    @Override
    public final ReplayControlIndulgeFragment createComponent(Bundle bundle) {
        ReplayControlIndulgeFragment componentReplayIndulgeFragment = new ReplayControlIndulgeFragment();
        componentReplayIndulgeFragment.setArguments(bundle);
        return componentReplayIndulgeFragment;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clazz) {
        // No arguments are produced for any container config.
        return null;
    }
}
