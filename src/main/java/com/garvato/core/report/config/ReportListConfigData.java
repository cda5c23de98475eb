package com.garvato.core.report.config;

import java.util.LinkedHashMap;

/**
 * The report reasons offered in the plug-in and in the host, each id with its text, in the order
 * the config lists them. Both start empty; ReportListConfigImp then falls back to its built-in list.
 */
public class ReportListConfigData {
    public LinkedHashMap<Integer, String> pluginReportType = new LinkedHashMap<>();
    public LinkedHashMap<Integer, String> hostReportType = new LinkedHashMap<>();

    @Override
    public String toString() {
        return "ReportListConfigData{pluginReportType=" + pluginReportType + ", hostReportType=" + hostReportType + '}';
    }
}
