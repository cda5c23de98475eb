package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config-center entry "LiveMP4TypeDataConfig" under bss code "mobyy-business", parsed by LiveMP4TypeDataConfig$Parser, with a new LiveMP4TypeData as the
 * default.
 */
public class LiveMP4TypeDataConfig extends BaseConfig<LiveMP4TypeData> {
    @Override
    public String getName() {
        return "LiveMP4TypeDataConfig";
    }

    @Override
    public LiveMP4TypeData defaultValue() {
        return new LiveMP4TypeData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<LiveMP4TypeData> dataParser() {
        return new LiveMP4TypeDataConfig$Parser();
    }
}
