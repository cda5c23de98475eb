/*
 * Declares the config entry "PrivateChatConfig" under business code "mobyy-room", falling back to
 * a new PrivateChatConfigData and parsing raw data with PrivateChatConfig$Parser.
 */
package com.yy.mobile.livebizwrapper.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class PrivateChatConfig extends BaseConfig<PrivateChatConfigData> {
    @Override
    public String getName() {
        return "PrivateChatConfig";
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public PrivateChatConfigData defaultValue() {
        return new PrivateChatConfigData();
    }

    @Override
    public DataParser<PrivateChatConfigData> dataParser() {
        return new PrivateChatConfig$Parser();
    }
}
