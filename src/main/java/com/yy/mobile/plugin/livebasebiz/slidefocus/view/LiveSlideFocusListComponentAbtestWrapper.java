/*
 * Registers LiveSlideFocusListComponentAbtest for BDGame and entertainment containers and builds a
 * fresh instance per createComponent call. Each of the two configs gets its own InitConfig value
 * and layout id. createArguments returns null for every config class.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.BDGameBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class LiveSlideFocusListComponentAbtestWrapper extends AbstractComponentWrapper<LiveSlideFocusListComponentAbtest> {
    public LiveSlideFocusListComponentAbtestWrapper(){
        // The value 400 goes to the superclass constructor, which defines what it means.
        super(400);
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        // BDGameBaseConfig uses 500 with the bdg_recommend_component id, unlike the entertainment
        // entry below.
        initConfigs.put(BDGameBaseConfig.class, new InitConfig(500, R.id.bdg_recommend_component));
        // EntertainmentBaseConfig uses 400 with slide_live_focus_list_component, the same id
        // NewGeneralBaseConfigWrapper uses for its configs.
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.slide_live_focus_list_component));
    }

    @Override
    public final LiveSlideFocusListComponentAbtest createComponent(Bundle bundle) {
        LiveSlideFocusListComponentAbtest component = new LiveSlideFocusListComponentAbtest();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClz) {
        return null;
    }

}
