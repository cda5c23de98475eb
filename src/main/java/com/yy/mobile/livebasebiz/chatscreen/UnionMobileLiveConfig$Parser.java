/*
 * Builds a HaoKanMobileLiveChatScreenNoticeConfig from the config map by copying the
 * chatScreenAgreementMessage value as a raw string, with no JSON parsing. When that key is absent,
 * the message stays at the new object's default.
 */
package com.yy.mobile.livebasebiz.chatscreen;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class UnionMobileLiveConfig$Parser implements DataParser<HaoKanMobileLiveChatScreenNoticeConfig> {

    @Override
    public HaoKanMobileLiveChatScreenNoticeConfig parse(Map<String, String> data) {
        Publess.gson();
        HaoKanMobileLiveChatScreenNoticeConfig config = new HaoKanMobileLiveChatScreenNoticeConfig();

        String shouldShowChatScreen = data.get("chatScreenAgreementMessage");
        if (shouldShowChatScreen != null) {
            config.setChatScreenAgreementMessage(shouldShowChatScreen);
        }

        return config;
    }
}
