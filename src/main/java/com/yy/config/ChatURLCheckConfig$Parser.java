package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class ChatURLCheckConfig$Parser implements DataParser<ChatURLCheckData> {
    /**
     * The keys are the data class's fields; an absent key leaves its default.
     */
    @Override
    public ChatURLCheckData parse(Map<String, String> data) {
        ChatURLCheckData result = new ChatURLCheckData();
        String info = data.get("info");
        if (info != null) result.parseUrls(info);
        return result;
    }
}
