/*
 * Registers a QualityRedDotConfigParser under the QualityRedDotConfig class key in the map the
 * config center supplies.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.bean;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class QualityRedDotConfig$$Initializer implements PluginInitialization {
  @Override
  @SuppressWarnings("unchecked")
  public void loadInto(Map<Class<?>, BaseConfig<?>> into) {
    into.put(QualityRedDotConfig.class, new QualityRedDotConfigParser());
  }
}
