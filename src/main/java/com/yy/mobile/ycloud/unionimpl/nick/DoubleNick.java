/*
 * Declares the "DoubleNick" config entry under business code "base-union". It pairs
 * DoubleNick$Parser, which turns fetched values into a DoubleNickKey, with a fresh DoubleNickKey
 * as the default value.
 */
package com.yy.mobile.ycloud.unionimpl.nick;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class DoubleNick extends BaseConfig<DoubleNickKey> {
    @Override
    public DataParser<DoubleNickKey> dataParser() {
        return new DoubleNick$Parser();
    }

    @Override
    public DoubleNickKey defaultValue() {
        return new DoubleNickKey();
    }

    @Override
    public String getBssCode() {
        return "base-union";
    }

    @Override
    public String getName() {
        return "DoubleNick";
    }
}
