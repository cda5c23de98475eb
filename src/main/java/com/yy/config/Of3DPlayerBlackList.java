package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config-center entry "Of3DPlayerBlackList" under bss code "mobyy-business", parsed by Of3DPlayerBlackList$Parser, with a new Of3DPlayerBlackListData as the
 * default.
 */
public class Of3DPlayerBlackList extends BaseConfig<Of3DPlayerBlackListData> {
    @Override
    public String getName() {
        return "Of3DPlayerBlackList";
    }

    @Override
    public Of3DPlayerBlackListData defaultValue() {
        return new Of3DPlayerBlackListData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<Of3DPlayerBlackListData> dataParser() {
        return new Of3DPlayerBlackList$Parser();
    }
}
