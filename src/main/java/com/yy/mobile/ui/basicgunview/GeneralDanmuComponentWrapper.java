/*
 * Creates GeneralDanmuComponent instances for the component container, giving each one the
 * supplied bundle as its arguments. Unlike the channel wrapper, it registers an init config for
 * GeneralBaseConfig. createArguments returns null for every config class.
 */
package com.yy.mobile.ui.basicgunview;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class GeneralDanmuComponentWrapper extends AbstractComponentWrapper<GeneralDanmuComponent> {

    public GeneralDanmuComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        // Links GeneralBaseConfig containers to an InitConfig bound to the
        // basic_live_chat_component view id.
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(300, R.id.basic_live_chat_component));
    }

    @Override
    public final GeneralDanmuComponent createComponent(Bundle bundle) {
        GeneralDanmuComponent component = new GeneralDanmuComponent();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clazz) {
        return null;
    }

}
