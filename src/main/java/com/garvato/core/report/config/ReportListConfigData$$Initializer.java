/*
 * Registers ReportListConfig in the config map, keyed by the ReportListConfigData class.
 */
package com.garvato.core.report.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

/**
 * Config-centre table entry that lets Publess.of(ReportListConfigData.class) find
 * {@link ReportListConfig}.
 */
public class ReportListConfigData$$Initializer implements PluginInitialization {

    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> map) {
        // Map.put replaces any earlier entry under the same class key.
        map.put(ReportListConfigData.class, new ReportListConfig());
    }
}
