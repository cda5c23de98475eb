/*
 * Registers a config-center entry under bss code "mobyy-business" whose parser reads the single
 * key "userNewInterface" into SubChnListConfigData. When the key is absent, the parsed result is a
 * new SubChnListConfigData, the same as defaultValue gives.
 */
package com.duowan.mobile.basemedia.channel.subchannel;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

import java.util.Map;

/**
 * Config-center entry "new_sub_chn_list": userNewInterface 1 selects the paged sub-channel list.
 */
public class new_sub_chn_list extends BaseConfig<SubChnListConfigData> {
    @Override
    public String getName() {
        return "new_sub_chn_list";
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public SubChnListConfigData defaultValue() {
        return new SubChnListConfigData();
    }

    @Override
    public DataParser<SubChnListConfigData> dataParser() {
        return new DataParser<SubChnListConfigData>() {
            @Override
            public SubChnListConfigData parse(Map<String, String> data) {
                SubChnListConfigData result = new SubChnListConfigData();
                String value = data.get("userNewInterface");
                // A value that is not a plain integer, such as "" or "1.0", makes Integer.valueOf
                // throw NumberFormatException out of parse.
                if (value != null) result.userNewInterface = Integer.valueOf(value);
                return result;
            }
        };
    }
}
