/*
 * Registers a gift_combo instance in the config map under the ComboCoutConfigData class key.
 */
package com.yy.mobile.ui.streamlight.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class ComboCoutConfigData$$Initializer implements PluginInitialization {
	@Override
	public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
		map.put(ComboCoutConfigData.class,new gift_combo());
	}
}
