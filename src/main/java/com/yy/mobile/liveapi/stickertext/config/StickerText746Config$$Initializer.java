/*
 * Registers StickerText746Config by putting a new StickerText746Conf into the class-keyed config
 * map, which replaces any earlier entry for that class.
 */
package com.yy.mobile.liveapi.stickertext.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class StickerText746Config$$Initializer implements PluginInitialization {
  @Override
  public void loadInto(Map<Class<?>, BaseConfig<?>> configs) {
    configs.put(StickerText746Config.class, new StickerText746Conf());
  }
}
