/*
 * Config-center entry named LeftTopActConfig under business code mobyy-base that yields
 * LeftTopActUrlData values, with parsing delegated to LeftTopActConfig$Parser.
 */
package com.garvato.core.channel.revenue;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class LeftTopActConfig extends BaseConfig<LeftTopActUrlData> {

    @Override //default fallback value
    public LeftTopActUrlData defaultValue() {
        return new LeftTopActUrlData();
    }

    @Override
    public DataParser<LeftTopActUrlData> dataParser() {
        return new LeftTopActConfig$Parser();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public String getName() {
        return "LeftTopActConfig";
    }
}
