/*
 * Registers LiveChannelDanMuComponent with the component template framework. The constructor
 * passes 400 to the base and maps EntertainmentBaseConfig to an InitConfig bound to the
 * basic_live_chat_component view id. createComponent builds a new component carrying the given
 * Bundle, and createArguments supplies no arguments for any container config.
 */
package com.yy.live.module.giftdanmu;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class LiveChannelDanMuComponentWrapper extends AbstractComponentWrapper<LiveChannelDanMuComponent> {

    public LiveChannelDanMuComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_live_chat_component));
    }

    @Override
    public final LiveChannelDanMuComponent createComponent(Bundle p) {
        LiveChannelDanMuComponent component = new LiveChannelDanMuComponent();
        component.setArguments(p);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clz) {
        return null;
    }
}
