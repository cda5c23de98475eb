/*
 * Registers the activity entry component with the container template. The constructor records,
 * under MobileLiveMultiMicBaseConfig, an InitConfig pairing 400 with the mobile_live_act_entry
 * view id. createComponent builds a fresh component carrying whatever bundle it is given.
 */
package com.yy.mobile.ui.lianmai.mobilelive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class MobileLiveMultiActEntryComponentWrapper extends AbstractComponentWrapper<MobileLiveMultiActEntryComponent> {
    public MobileLiveMultiActEntryComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        // Only the multi-mic base config is mapped, so a lookup for any other container config
        // class finds nothing here.
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(400, R.id.mobile_live_act_entry));

    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> klass) {
        // No arguments are built for any config class.
        return null;
    }

    @Override
    public final MobileLiveMultiActEntryComponent createComponent(Bundle bundle) {
        MobileLiveMultiActEntryComponent component = new MobileLiveMultiActEntryComponent();
        component.setArguments(bundle);
        return component;
    }
}
