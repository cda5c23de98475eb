/*
 * Adds one entry to the config-center map: the key is the FixPublicChatSlideBugConf class, and the
 * value is a new FixPublicChatSlideBugConfig used as its config object.
 */
package com.yy.mobile.livebizwrapper.chatscreen.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class FixPublicChatSlideBugConf$$Initializer implements PluginInitialization {
	@Override public void loadInto(Map<Class<?>, BaseConfig<?>> results) {
		results.put(com.yy.mobile.livebizwrapper.chatscreen.config.FixPublicChatSlideBugConf.class, new com.yy.mobile.livebizwrapper.chatscreen.config.FixPublicChatSlideBugConfig());
	}
}
