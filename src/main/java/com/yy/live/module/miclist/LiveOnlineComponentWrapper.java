/*
 * Registers LiveOnlineComponent with the live-template component framework and builds its
 * instances. The constructor passes 400 to the base class and fills initConfigs with one
 * InitConfig per container config class. The entertainment and annual festival configs share (500,
 * 6), while the mobile multi-mic config uses (500, 5).
 */
package com.yy.live.module.miclist;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class LiveOnlineComponentWrapper extends AbstractComponentWrapper<LiveOnlineComponent> {

    public LiveOnlineComponentWrapper() {
        super(400);

        this.initConfigs = new HashMap<>();
        this.initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, 6));
        this.initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(500, 6));
        this.initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(500, 5));
    }

    /**
     * No arguments are prepared for any container config.
     */
    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClass) {
        return null;
    }

    @Override
    public final LiveOnlineComponent createComponent(Bundle bundle) {
        LiveOnlineComponent liveOnlineComponent = new LiveOnlineComponent();
        liveOnlineComponent.setArguments(bundle);
        return liveOnlineComponent;
    }
}
