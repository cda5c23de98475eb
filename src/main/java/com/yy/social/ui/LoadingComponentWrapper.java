/*
 * Wraps LoadingComponent for the component template, building it with whatever argument bundle it
 * is given and supplying no arguments of its own.
 */
package com.yy.social.ui;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

/**
 * Wrapper for LoadingComponent
 *
 */
public class LoadingComponentWrapper extends AbstractComponentWrapper<LoadingComponent> {
    public LoadingComponentWrapper() {
        super(500);
        // initConfigs starts as an empty map here.
        this.initConfigs = new HashMap<>();
    }

    @Override
    public final LoadingComponent createComponent(Bundle arguments) {
        LoadingComponent component = new LoadingComponent();
        // The given bundle, null included, is handed to the component unchanged.
        component.setArguments(arguments);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configcls) {
        // Produces no arguments for any config class.
        return null;
    }
}
