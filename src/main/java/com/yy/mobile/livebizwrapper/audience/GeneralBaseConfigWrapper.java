/*
 * Registers the plain OnlineAudienceComponent for containers configured with GeneralBaseConfig,
 * using the same values as the entertainment wrapper: 500 for the base wrapper and an InitConfig
 * of 200 and the online-audience view id. Components it creates have none of the noble-seat,
 * super-seat or overlay handling of the Biz subclass.
 */
package com.yy.mobile.livebizwrapper.audience;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class GeneralBaseConfigWrapper extends AbstractComponentWrapper<OnlineAudienceComponent> {

    public GeneralBaseConfigWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        // Only GeneralBaseConfig is mapped, so the base component is placed only for that
        // container type.
        initConfigs.put(GeneralBaseConfig.class,new InitConfig(200,R.id.basic_live_online_audience_component));
    }

    @Override
    public final OnlineAudienceComponent createComponent(Bundle bundle) {
        // Each call builds a new component; the given bundle becomes its arguments unchanged.
        OnlineAudienceComponent component = new OnlineAudienceComponent();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClazz) {
        // Returning null means no extra arguments are made for any config class.
        return null;
    }

}
