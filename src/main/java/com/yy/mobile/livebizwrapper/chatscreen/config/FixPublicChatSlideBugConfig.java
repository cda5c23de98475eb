/*
 * Registers the public-chat slide switch under business code mobyy-room and turns its key map into
 * a FixPublicChatSlideBugConf, starting from a fresh default instance.
 */
package com.yy.mobile.livebizwrapper.chatscreen.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

import java.util.Map;

/**
 * The config-centre entry behind {@link FixPublicChatSlideBugConf}: key "useNewFix" ("true" or
 * "false"); an absent or unreadable value keeps the fix on.
 */
public class FixPublicChatSlideBugConfig extends BaseConfig<FixPublicChatSlideBugConf> {

    @Override
    public String getName() {
        return "fix_public_chat_slide";
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public FixPublicChatSlideBugConf defaultValue() {
        return new FixPublicChatSlideBugConf();
    }

    @Override
    public DataParser<FixPublicChatSlideBugConf> dataParser() {
        return new DataParser<FixPublicChatSlideBugConf>() {
            @Override
            public FixPublicChatSlideBugConf parse(Map<String, String> map) {
                FixPublicChatSlideBugConf conf = new FixPublicChatSlideBugConf();
                String value = map.get("useNewFix");
                // An absent key skips the assignment, so the conf keeps whatever its constructor
                // set.
                if (value != null) {
                    // Only "false" in any case or "0", after trimming, turns useNewFix off: "
                    // FALSE " trims to "FALSE" and gives false, while "1", "yes" or "TRUE" give
                    // true.
                    conf.useNewFix = !"false".equalsIgnoreCase(value.trim()) && !"0".equals(value.trim());
                }
                return conf;
            }
        };
    }
}
