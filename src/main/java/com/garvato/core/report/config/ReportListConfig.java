/*
 * Config center entry named ReportListConfig with business code mobyy-report, parsed by
 * ReportListConfig$Parser, with a newly constructed ReportListConfigData as its default value.
 */
package com.garvato.core.report.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class ReportListConfig extends BaseConfig<ReportListConfigData> {

  @Override
  public String getName() {
    return "ReportListConfig";
  }

  @Override
  public String getBssCode() {
    return "mobyy-report";
  }

  @Override
  public ReportListConfigData defaultValue() {
    return new ReportListConfigData();
  }

  @Override
  public DataParser<ReportListConfigData> dataParser() {
    return new ReportListConfig$Parser();
  }
}
