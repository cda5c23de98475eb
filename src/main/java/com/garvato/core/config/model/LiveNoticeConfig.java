/*
 * Defines the config for LiveNoticeData under the code "homePage-livenotice", which joins
 * BssCode.Max.homePage with BssCode.Min.liveNoticeModule. Each dataParser and defaultValue call
 * builds a new object.
 */
package com.garvato.core.config.model;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class LiveNoticeConfig extends BaseConfig<LiveNoticeData> {

    @Override
    public DataParser<LiveNoticeData> dataParser() {
        return new LiveNoticeConfig$Parser();
    }

    @Override
    public String getName() {
        return "LiveNoticeConfig";
    }

    @Override
    public LiveNoticeData defaultValue() {
        return new LiveNoticeData();
    }

    @Override
    public String getBssCode() {
        return "homePage-livenotice";
    }
}
