/*
 * Wrapper that lists the container configs where LiveNoticeComponent is placed and builds its
 * instances; createArguments gives no arguments, and createComponent makes a new component on each
 * call with the given Bundle.
 */
package com.yy.mobile.ui.basefunction;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class LiveNoticeComponentWrapper extends AbstractComponentWrapper<LiveNoticeComponent> {

    public LiveNoticeComponentWrapper() {
        super(400);
        // The entertainment, new general and general configs share the value 300 and the
        // basic_live_notice_component layout id; other config classes have no entry here.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(300, R.id.basic_live_notice_component));
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(300, R.id.basic_live_notice_component));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(300, R.id.basic_live_notice_component));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
        // Null for every config class.
        return null;
    }

    @Override
    public final LiveNoticeComponent createComponent(Bundle args) {
        // Final; a new instance is made on each call, so components are never shared between
        // containers.
        LiveNoticeComponent component = new LiveNoticeComponent();
        component.setArguments(args);
        return component;
    }
}
