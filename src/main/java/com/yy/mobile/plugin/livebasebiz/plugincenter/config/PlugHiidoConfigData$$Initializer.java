/*
 * loadInto puts a new PlugHiidoConfig into the holder keyed by the PlugHiidoConfigData class, so
 * lookups by that data class find it.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class PlugHiidoConfigData$$Initializer implements PluginInitialization {
	@SuppressWarnings("unchecked")
	@Override
	public void loadInto(Map<Class<?>, BaseConfig<?>> holder) {
		holder.put(com.yy.mobile.plugin.livebasebiz.plugincenter.config.PlugHiidoConfigData.class, new com.yy.mobile.plugin.livebasebiz.plugincenter.config.PlugHiidoConfig());
	}
}
