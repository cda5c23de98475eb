/*
 * Declares how VssPatronsConfigData is fetched: getName returns the class name and getBssCode
 * returns "mobyy-base". dataParser returns a new VssPatronsConf$Parser, and defaultValue returns a
 * freshly constructed data object.
 */
package com.garvato.core.config.model;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * ClassName:VssPatronsConf
 *
 */
public class VssPatronsConf  extends BaseConfig<VssPatronsConfigData> {

    @Override
    public DataParser<VssPatronsConfigData> dataParser() {
        return new VssPatronsConf$Parser();
    }

    @Override
    public String getName() {
        return "VssPatronsConf";
    }

    @Override
    public VssPatronsConfigData defaultValue() {
        return new VssPatronsConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }
}
