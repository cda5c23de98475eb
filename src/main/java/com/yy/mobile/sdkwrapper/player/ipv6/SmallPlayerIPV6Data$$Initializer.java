/*
 * Registers a new SmallPlayerIPV6Config in the config center's map, keyed by the
 * SmallPlayerIPV6Data class.
 */
package com.yy.mobile.sdkwrapper.player.ipv6;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class SmallPlayerIPV6Data$$Initializer implements PluginInitialization {
  @Override
  public void loadInto(Map<Class<?>, BaseConfig<?>> targetMap) {
    targetMap.put(SmallPlayerIPV6Data.class, new SmallPlayerIPV6Config());
  }
}
