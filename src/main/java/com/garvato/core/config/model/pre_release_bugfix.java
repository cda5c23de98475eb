/*
 * Its data type is ExpandDelayTimeConfigData, not a class matching its own name, and getName
 * returns that name as the config name. It is filed under "mobyy-room", whose "room" part has no
 * constant in BssCode.Min.
 */
package com.garvato.core.config.model;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class pre_release_bugfix extends BaseConfig<ExpandDelayTimeConfigData> {
    @Override
    public DataParser<ExpandDelayTimeConfigData> dataParser() {
        return new pre_release_bugfix$Parser();
    }

    @Override
    public String getName() {
        return "pre_release_bugfix";
    }

    @Override
    public ExpandDelayTimeConfigData defaultValue() {
        return new ExpandDelayTimeConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }
}
