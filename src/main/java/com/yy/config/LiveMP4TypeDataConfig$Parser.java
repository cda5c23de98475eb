package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class LiveMP4TypeDataConfig$Parser implements DataParser<LiveMP4TypeData> {
    /**
     * The keys are the data class's fields; an absent key leaves its default.
     */
    @Override
    public LiveMP4TypeData parse(Map<String, String> data) {
        LiveMP4TypeData result = new LiveMP4TypeData();
        String isOpen = data.get("isOpen");
        if (isOpen != null) result.parseOpen(Integer.valueOf(isOpen));
        String phoneType = data.get("phoneType");
        if (phoneType != null) result.parsePhoneType(Integer.valueOf(phoneType));
        return result;
    }
}
