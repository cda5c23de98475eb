/*
 * Creates AnchorLiveDanMuComponent for the template system. The component gets the given Bundle as
 * its arguments, createArguments supplies none, and initConfigs starts empty.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.util.HashMap;

/**
 * 弹幕功能。
 */
public class AnchorLiveDanMuComponentWrapper extends AbstractComponentWrapper<AnchorLiveDanMuComponent> {

	public AnchorLiveDanMuComponentWrapper() {
		super(400);
		initConfigs = new HashMap<>();
	}

	@Override
	public final AnchorLiveDanMuComponent createComponent(Bundle arg) {
		AnchorLiveDanMuComponent component = new AnchorLiveDanMuComponent();
		component.setArguments(arg);
		return component;
	}

	@Override
	public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
		// Returns null for every config class, so this wrapper provides no arguments of its own.
		return null;
	}
}
