/*
 * Registers the multi-mic online-audience component with the container template. Under
 * MobileLiveMultiMicBaseConfig it maps an InitConfig of 400 to the online audience view id.
 * createComponent returns a new MultiMicOnlineAudienceComponent holding the given bundle.
 */
package com.yy.mobile.ui.lianmai.mobilelive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class MultiMicOnlineAudienceComponentWrapper extends AbstractComponentWrapper<MultiMicOnlineAudienceComponent> {
    public MultiMicOnlineAudienceComponentWrapper() {
        // The wrapper-level value (500) and the per-config value (400) are independent arguments.
        super(500);
        initConfigs = new HashMap<>();
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(400, R.id.basic_live_online_audience_component));
    }
    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> klass) {
        // No arguments are built for any config class.
        return null;
    }

    @Override
    public final MultiMicOnlineAudienceComponent createComponent(Bundle bundle) {
        MultiMicOnlineAudienceComponent component = new MultiMicOnlineAudienceComponent();
        component.setArguments(bundle);
        return component;
    }
}
