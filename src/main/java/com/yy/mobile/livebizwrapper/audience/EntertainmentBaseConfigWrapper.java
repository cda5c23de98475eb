/*
 * Registers BizOnlineAudienceComponent for containers configured with EntertainmentBaseConfig. The
 * constructor passes 500 to the base wrapper and maps that config class to an InitConfig of 200
 * and the online-audience view id. createComponent makes a fresh component with the given bundle,
 * and createArguments gives no arguments for any config.
 */
package com.yy.mobile.livebizwrapper.audience;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class EntertainmentBaseConfigWrapper extends AbstractComponentWrapper<BizOnlineAudienceComponent> {

    public EntertainmentBaseConfigWrapper() {
        super(500);
        // Only EntertainmentBaseConfig is mapped, so this wrapper sets up no other container
        // config.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class,new InitConfig(200,R.id.basic_live_online_audience_component));
    }

    @Override
    public final BizOnlineAudienceComponent createComponent(Bundle bundle) {
        // A new instance is made on each call; the caller's bundle, which may be null, becomes its
        // arguments.
        BizOnlineAudienceComponent component = new BizOnlineAudienceComponent();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClazz) {
        // Returning null means no config class gets extra arguments from this wrapper.
        return null;
    }

}
