/*
 * Config center entry named UnionMobileLiveConfig under business code haokan-union. Its parser
 * reads only the chatScreenAgreementMessage key, and its default value is a freshly constructed
 * HaoKanMobileLiveChatScreenNoticeConfig.
 */
package com.yy.mobile.livebasebiz.chatscreen;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class UnionMobileLiveConfig extends BaseConfig<HaoKanMobileLiveChatScreenNoticeConfig> {
    @Override
    public DataParser<HaoKanMobileLiveChatScreenNoticeConfig> dataParser() {
        return new UnionMobileLiveConfig$Parser();
    }

    @Override
    public HaoKanMobileLiveChatScreenNoticeConfig defaultValue() {
        return new HaoKanMobileLiveChatScreenNoticeConfig();
    }

    @Override
    public String getBssCode() {
        return "haokan-union";
    }

    @Override
    public String getName() {
        return "UnionMobileLiveConfig";
    }

}
