/*
 * Creates BaseChannelDanMuComponent instances for the component container, giving each one the
 * supplied bundle as its arguments. It registers no container configs and returns null arguments
 * for every config class.
 */
package com.yy.mobile.ui.basicgunview;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

public class BaseChannelDanMuComponentWrapper extends AbstractComponentWrapper<BaseChannelDanMuComponent> {

    public BaseChannelDanMuComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
    }

    @Override
    public final BaseChannelDanMuComponent createComponent(Bundle bundle) {
        BaseChannelDanMuComponent component = new BaseChannelDanMuComponent();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clazz) {
        return null;
    }

}
