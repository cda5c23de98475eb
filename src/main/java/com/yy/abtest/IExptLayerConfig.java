/*
 * Contract for an experiment config source that is initialized, fetched and queried by key.
 */
package com.yy.abtest;

import com.yy.abtest.config.ExptConfig;

public interface IExptLayerConfig {
    void init();

    void fetchConfig();

    ExptConfig getExperiment(String key);
}
