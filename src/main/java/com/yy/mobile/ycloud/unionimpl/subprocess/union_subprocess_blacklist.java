/*
 * Declares the "union_subprocess_blacklist" config entry under business code "base-union". It
 * pairs union_subprocess_blacklist$Parser, which fills a TransvodSubProcessBlackList from fetched
 * values, with a fresh TransvodSubProcessBlackList as the default value.
 */
package com.yy.mobile.ycloud.unionimpl.subprocess;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class union_subprocess_blacklist extends BaseConfig<TransvodSubProcessBlackList> {
    @Override
    public DataParser<TransvodSubProcessBlackList> dataParser() {
        return new union_subprocess_blacklist$Parser();
    }

    @Override
    public TransvodSubProcessBlackList defaultValue() {
        return new TransvodSubProcessBlackList();
    }

    @Override
    public String getBssCode() {
        return "base-union";
    }

    @Override
    public String getName() {
        return "union_subprocess_blacklist";
    }
}
