/*
 * Contract to refresh the plugin or host report type list, plus teardown.
 */
package com.garvato.core.report.config;

public interface IReportListConfigCore {

  void updateReportTypeList(boolean isPlugin);

  void onDestory();
}
