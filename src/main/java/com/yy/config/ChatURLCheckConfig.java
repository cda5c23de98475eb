package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config-center entry "ChatURLCheckConfig" under bss code "mobyy-business", parsed by ChatURLCheckConfig$Parser, with a new ChatURLCheckData as the
 * default.
 */
public class ChatURLCheckConfig extends BaseConfig<ChatURLCheckData> {
    @Override
    public String getName() {
        return "ChatURLCheckConfig";
    }

    @Override
    public ChatURLCheckData defaultValue() {
        return new ChatURLCheckData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<ChatURLCheckData> dataParser() {
        return new ChatURLCheckConfig$Parser();
    }
}
