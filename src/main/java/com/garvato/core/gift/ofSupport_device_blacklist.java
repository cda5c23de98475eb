package com.garvato.core.gift;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "ofSupport_device_blacklist" under the business code mobyy-business, with values of type OfSupportDeviceBlackListData. Parsing is done by ofSupport_device_blacklist$Parser.
 */
public class ofSupport_device_blacklist extends BaseConfig<OfSupportDeviceBlackListData> {
    @Override
    public String getName() {
        return "ofSupport_device_blacklist";
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<OfSupportDeviceBlackListData> dataParser() {
        return new ofSupport_device_blacklist$Parser();
    }

    @Override
    public OfSupportDeviceBlackListData defaultValue() {
        return new OfSupportDeviceBlackListData();
    }
}
