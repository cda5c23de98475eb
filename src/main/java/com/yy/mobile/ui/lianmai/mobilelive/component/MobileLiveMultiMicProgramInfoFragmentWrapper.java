/*
 * Creates MobileLiveMultiMicProgramInfoFragment instances holding the given bundle. Unlike the
 * other wrappers in this package, its initConfigs map is left empty, so no container config class
 * maps to an InitConfig here. createArguments returns null for every config class.
 */
package com.yy.mobile.ui.lianmai.mobilelive.component;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class MobileLiveMultiMicProgramInfoFragmentWrapper extends AbstractComponentWrapper<MobileLiveMultiMicProgramInfoFragment> {
    public MobileLiveMultiMicProgramInfoFragmentWrapper() {
        super(500);
        // Left empty, so a lookup for any container config class finds no entry.
        initConfigs = new HashMap<>();
    }
    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> klass) {
        return null;
    }

    @Override
    public final MobileLiveMultiMicProgramInfoFragment createComponent(Bundle bundle) {
        MobileLiveMultiMicProgramInfoFragment component = new MobileLiveMultiMicProgramInfoFragment();
        component.setArguments(bundle);
        return component;
    }
}
