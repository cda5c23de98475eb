/*
 * Declares the "sandwich_key" config entry under business code "base-union". It pairs
 * sandwich_key$Parser, which yields a SandwichTimeout, with a fresh SandwichTimeout as the default
 * value.
 */
package com.yy.mobile.ycloud.unionimpl.sandwich;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class sandwich_key extends BaseConfig<SandwichTimeout> {
    @Override
    public DataParser<SandwichTimeout> dataParser() {
        return new sandwich_key$Parser();
    }

    @Override
    public SandwichTimeout defaultValue() {
        return new SandwichTimeout();
    }

    @Override
    public String getBssCode() {
        return "base-union";
    }

    @Override
    public String getName() {
        return "sandwich_key";
    }
}
