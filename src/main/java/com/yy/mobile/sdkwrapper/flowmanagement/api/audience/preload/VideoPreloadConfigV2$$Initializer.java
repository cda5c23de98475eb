/*
 * Registers the config holder for VideoPreloadConfigV2. loadInto puts a new VideoPreloadConfV2
 * under that class key, which is the same class PreloadEnableManager passes to Publess.of, and
 * Map.put replaces any entry already there.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.preload;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class VideoPreloadConfigV2$$Initializer implements PluginInitialization {
  @Override
  public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
    map.put(VideoPreloadConfigV2.class, new VideoPreloadConfV2());
  }
}
