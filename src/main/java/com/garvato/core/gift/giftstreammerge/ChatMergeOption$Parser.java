package com.garvato.core.gift.giftstreammerge;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "ChatMergeOption" entry: a JSON object whose members are named after the ChatMergeOptionConfig fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class ChatMergeOption$Parser implements DataParser<ChatMergeOptionConfig> {
    @Override
    public ChatMergeOptionConfig parse(Map<String, String> data) {
        ChatMergeOptionConfig result = new ChatMergeOptionConfig();
        String value = data.get("ChatMergeOption");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.parseTime(json.optInt("time", result.time));
                if (json.has("giftIdList")) {
                    result.parseGiftIdList(json.optString("giftIdList"));
                }
                if (json.has("giftPriceList")) {
                    result.parseGiftPriceList(json.optString("giftPriceList"));
                }
                if (json.has("isMergeFreeGift")) {
                    result.parseMergeFreeGift(json.optString("isMergeFreeGift"));
                }
                if (json.has("isMergePaidGift")) {
                    result.parseMergePaidGift(json.optString("isMergePaidGift"));
                }
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
