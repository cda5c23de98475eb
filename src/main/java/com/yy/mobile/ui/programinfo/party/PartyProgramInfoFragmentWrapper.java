/*
 * Registers the party program-info fragment with the live template framework. It declares one
 * container configuration and builds a new fragment around whatever argument bundle it is handed,
 * since it supplies no arguments of its own.
 */
package com.yy.mobile.ui.programinfo.party;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class PartyProgramInfoFragmentWrapper extends AbstractComponentWrapper<PartyProgramInfoFragment> {
    public PartyProgramInfoFragmentWrapper() {
        super(100);
        initConfigs = new HashMap<>();
        // Ties the annual-festival container config to the basic_live_program_component slot, with
        // the same value 100 passed to super.
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(100, R.id.basic_live_program_component));
    }

    @Override
    public final PartyProgramInfoFragment createComponent(Bundle args) {
        PartyProgramInfoFragment fragment = new PartyProgramInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clz) {
        // Returns null for every config, so createComponent may receive a null bundle.
        return null;
    }
}
