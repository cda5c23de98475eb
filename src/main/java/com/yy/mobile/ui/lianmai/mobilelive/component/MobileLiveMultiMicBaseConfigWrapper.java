/*
 * Registers MultiMicProgramInfoContainer with the container template. Under
 * MobileLiveMultiMicBaseConfig it maps an InitConfig of 300 to the program component view id.
 * createComponent returns a new container instance holding whatever bundle it receives.
 */
package com.yy.mobile.ui.lianmai.mobilelive.component;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class MobileLiveMultiMicBaseConfigWrapper extends AbstractComponentWrapper<MultiMicProgramInfoContainer> {
    public MobileLiveMultiMicBaseConfigWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        // This is the only config class mapped, so lookups for other configs find nothing.
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(300, R.id.basic_live_program_component));
    }
    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> klass) {
        // No arguments are built for any config class.
        return null;
    }

    @Override
    public final MultiMicProgramInfoContainer createComponent(Bundle bundle) {
        MultiMicProgramInfoContainer component = new MultiMicProgramInfoContainer();
        component.setArguments(bundle);
        return component;
    }
}
