/*
 * Registers PortTextStickerConfig by putting a new PortTextStickerConfigConfig into the
 * class-keyed config map, which replaces any earlier entry for that class.
 */
package com.yy.mobile.liveapi.stickertext.caption;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class PortTextStickerConfig$$Initializer implements PluginInitialization {
  @Override
  public void loadInto(Map<Class<?>, BaseConfig<?>> configs) {
    configs.put(PortTextStickerConfig.class, new PortTextStickerConfigConfig());
  }
}
