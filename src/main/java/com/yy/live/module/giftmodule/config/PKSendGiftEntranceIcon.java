package com.yy.live.module.giftmodule.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

import java.util.Map;

/**
 * Config-centre entry for the PK send-gift entrance icon: its "url" value is the icon shown at the
 * gift entrance during a PK; without it the url stays empty.
 */
public class PKSendGiftEntranceIcon extends BaseConfig<PKSendGiftEntranceIconConfigData> {

    @Override
    public String getName() {
        return "PKSendGiftEntranceIcon";
    }

    @Override
    public PKSendGiftEntranceIconConfigData defaultValue() {
        return new PKSendGiftEntranceIconConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<PKSendGiftEntranceIconConfigData> dataParser() {
        return new DataParser<PKSendGiftEntranceIconConfigData>() {
            @Override
            public PKSendGiftEntranceIconConfigData parse(Map<String, String> datas) {
                PKSendGiftEntranceIconConfigData data = new PKSendGiftEntranceIconConfigData();
                String url = datas.get("url");
                if (url != null) {
                    data.url = url;
                }
                return data;
            }
        };
    }
}
