/*
 * Enum singleton that owns one RxBus named Live, created once in the constructor and returned by
 * get().
 */
package com.duowan.mobile.entlive;

import com.yy.mobile.RxBus;

public enum PluginBus {
  INSTANCE;

  public static final String PLUGIN_BUS_NAME = "Live";

  public final RxBus mActualPluginBus;

  PluginBus() {
    mActualPluginBus = RxBus.create(0, PLUGIN_BUS_NAME);
  }

  public RxBus get()
  {
    return mActualPluginBus;
  }
}
