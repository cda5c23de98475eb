/*
 * Declares the push-alert config entry. A fresh PushAlertData is the default, and the nested
 * parser turns received key-value data into PushAlertData under the business code and name
 * returned below.
 */
package com.yy.mobile.model.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class PushAlertConf extends BaseConfig<PushAlertData> {

  @Override
  public PushAlertData defaultValue() {
    return new PushAlertData();
  }

  @Override
  public String getBssCode() {
    return "mobyy-business";
  }

  @Override
  public DataParser<PushAlertData> dataParser() {
    return new PushAlertConf.Parser();
  }

  @Override
  public String getName() {
    return "PushAlertConf";
  }

  /**
   * Holds no state, so creating a new instance on each dataParser() call is enough.
   */
  private static class Parser implements DataParser<PushAlertData> {

    /** The server entry named like the config holds the data as JSON. */
    @Override public PushAlertData parse(java.util.Map<String, String> map) {
      return PushAlertData.parse(map.get("PushAlertConf"));
    }
  }
}
