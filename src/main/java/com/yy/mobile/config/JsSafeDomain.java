/*
 * Registers the JS-callable domain list with the config center under the name "JsSafeDomain" and
 * business code "mobyy-base". JsSafeDomain$Parser decodes it, and defaultValue supplies a fresh
 * JsSafeDomainConfig.
 */
package com.yy.mobile.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * @description: JS可调用安全域名
 */
public class JsSafeDomain extends BaseConfig<JsSafeDomainConfig> {
    @Override
    public DataParser<JsSafeDomainConfig> dataParser() {
        return new JsSafeDomain$Parser();
    }

    @Override
    public JsSafeDomainConfig defaultValue() {
        return new JsSafeDomainConfig();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public String getName() {
        return "JsSafeDomain";
    }
}
