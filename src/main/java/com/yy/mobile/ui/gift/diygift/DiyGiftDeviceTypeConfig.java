package com.yy.mobile.ui.gift.diygift;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

import java.util.Map;

/**
 * Config-center entry "DiyGiftDeviceTypeConfig" under bss code "mobyy-business": how far this
 * device plays DIY gifts ("type": 0 total, 1 simplify, 2 disable) and at how many frames
 * ("frames", 1..24). Absent keys keep DiyGiftDeviceConfigData's defaults.
 */
public class DiyGiftDeviceTypeConfig extends BaseConfig<DiyGiftDeviceConfigData> {
    @Override
    public String getName() {
        return "DiyGiftDeviceTypeConfig";
    }

    @Override
    public DiyGiftDeviceConfigData defaultValue() {
        return new DiyGiftDeviceConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<DiyGiftDeviceConfigData> dataParser() {
        return new DataParser<DiyGiftDeviceConfigData>() {
            @Override
            public DiyGiftDeviceConfigData parse(Map<String, String> data) {
                DiyGiftDeviceConfigData result = new DiyGiftDeviceConfigData();
                String type = data.get("type");
                if (type != null) result.parseType(type);
                String frames = data.get("frames");
                if (frames != null) result.parseFrames(frames);
                return result;
            }
        };
    }
}
