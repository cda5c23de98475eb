/*
 * Config entry named liveCoverSize_4to5 under the mobyy-liveconfig business code. Its data is
 * parsed by liveCoverSize_4to5$Parser into LiveCoverConfigData.
 */
package com.garvato.core.mobilelive;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class liveCoverSize_4to5 extends BaseConfig<LiveCoverConfigData> {

    @Override
    public String getName() {
        return "liveCoverSize_4to5";
    }

    @Override
    public String getBssCode() {
        return "mobyy-liveconfig";
    }

  @Override
  public DataParser<LiveCoverConfigData> dataParser() {
    return new liveCoverSize_4to5$Parser();
  }

  /**
   * Returns a new LiveCoverConfigData on every call, so no default instance is shared.
   */
  @Override
  public LiveCoverConfigData defaultValue() {
    return new LiveCoverConfigData();
  }

}
