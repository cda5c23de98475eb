/*
 * Registers the same LiveSlideFocusListComponentAbtest type as
 * LiveSlideFocusListComponentAbtestWrapper, but for social, annual-festival, general and
 * new-general containers. Between the two wrappers, that component is mapped for six config
 * classes with no overlap. Each createComponent call returns a new instance holding the given
 * bundle, and createArguments returns null for all configs.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class NewGeneralBaseConfigWrapper extends AbstractComponentWrapper<LiveSlideFocusListComponentAbtest> {

    public NewGeneralBaseConfigWrapper() {
        // The superclass receives 500 here, while the other slide-focus wrappers pass 400.
        super(500);
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        // All four entries share 400 and the slide_live_focus_list_component id, so only the
        // presence of a config class in this map changes the outcome.
        initConfigs.put(SocialBaseConfig.class, new InitConfig(400, R.id.slide_live_focus_list_component));
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(400, R.id.slide_live_focus_list_component));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(400, R.id.slide_live_focus_list_component));
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(400, R.id.slide_live_focus_list_component));
    }

    @Override
    public final LiveSlideFocusListComponentAbtest createComponent(Bundle bundle) {
        LiveSlideFocusListComponentAbtest component = new LiveSlideFocusListComponentAbtest();
        // The bundle is passed to setArguments as-is.
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClz) {
        return null;
    }

}
