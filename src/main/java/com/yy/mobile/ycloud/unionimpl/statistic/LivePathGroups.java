/*
 * Declares the "LivePathGroups" config entry under business code "base-union". It pairs
 * LivePathGroups$Parser, which yields a LivePathGroupsKey, with a fresh LivePathGroupsKey as the
 * default value.
 */
package com.yy.mobile.ycloud.unionimpl.statistic;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class LivePathGroups extends BaseConfig<LivePathGroupsKey> {
    @Override
    public DataParser<LivePathGroupsKey> dataParser() {
        return new LivePathGroups$Parser();
    }

    @Override
    public LivePathGroupsKey defaultValue() {
        return new LivePathGroupsKey();
    }

    @Override
    public String getBssCode() {
        return "base-union";
    }

    @Override
    public String getName() {
        return "LivePathGroups";
    }
}
