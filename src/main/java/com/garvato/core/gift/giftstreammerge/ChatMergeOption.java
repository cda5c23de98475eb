package com.garvato.core.gift.giftstreammerge;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "ChatMergeOption" under the business code mobyy-business, with values of type ChatMergeOptionConfig. Parsing is done by ChatMergeOption$Parser.
 */
public class ChatMergeOption extends BaseConfig<ChatMergeOptionConfig> {
    @Override
    public String getName() {
        return "ChatMergeOption";
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<ChatMergeOptionConfig> dataParser() {
        return new ChatMergeOption$Parser();
    }

    @Override
    public ChatMergeOptionConfig defaultValue() {
        return new ChatMergeOptionConfig();
    }
}
