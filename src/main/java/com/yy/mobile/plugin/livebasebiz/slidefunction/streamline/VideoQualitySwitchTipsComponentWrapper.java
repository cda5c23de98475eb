/*
 * Registers VideoQualitySwitchTipsComponent with the template framework. The constructor passes
 * 300 to the base class and maps only EntertainmentBaseConfig to an InitConfig of 300 and the view
 * id video_quality_switch_tip_component. createComponent builds a new component on each call and
 * hands it the given bundle.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class VideoQualitySwitchTipsComponentWrapper extends AbstractComponentWrapper<VideoQualitySwitchTipsComponent> {
    public VideoQualitySwitchTipsComponentWrapper() {
        super(300);
        // initConfigs is replaced with a new map, so EntertainmentBaseConfig is the only container
        // type set up here.
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        initConfigs.put(EntertainmentBaseConfig.class,
                new InitConfig(300, R.id.video_quality_switch_tip_component));
    }

    @Override
    public final VideoQualitySwitchTipsComponent createComponent(Bundle bundle) {
        final VideoQualitySwitchTipsComponent component = new VideoQualitySwitchTipsComponent();
        component.setArguments(bundle);
        return component;
    }


    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> aClass) {
        // This wrapper supplies no arguments for any container type.
        return null;
    }

}
