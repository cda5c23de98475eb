package com.garvato.core.channel.revenue;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "ActBarConfig" under the business code mobyy-business, with values of type ActBarData. Parsing is done by ActBarConfig$Parser.
 */
public class ActBarConfig extends BaseConfig<ActBarData> {
    @Override
    public String getName() {
        return "ActBarConfig";
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<ActBarData> dataParser() {
        return new ActBarConfig$Parser();
    }

    @Override
    public ActBarData defaultValue() {
        return new ActBarData();
    }
}
