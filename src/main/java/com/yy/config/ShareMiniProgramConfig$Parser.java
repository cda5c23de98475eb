package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class ShareMiniProgramConfig$Parser implements DataParser<ShareMiniProgramConfigData> {
    /**
     * The key is the data class's field; an absent key leaves its default.
     */
    @Override
    public ShareMiniProgramConfigData parse(Map<String, String> data) {
        ShareMiniProgramConfigData result = new ShareMiniProgramConfigData();
        String value = data.get("isOpen");
        if (value != null) result.parse(Integer.valueOf(value));
        return result;
    }
}
