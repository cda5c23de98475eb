/*
 * Builds PrivateChatConfigData from the raw config map by reading the "oneChatGuildList" entry as
 * a JSON string array and passing that list to setUnionUidList; without the key the setter is not
 * called.
 */
package com.yy.mobile.livebizwrapper.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class PrivateChatConfig$Parser implements DataParser<PrivateChatConfigData> {
    @Override
    public PrivateChatConfigData parse(Map<String, String> map) {
        Gson gson = Publess.gson();
        PrivateChatConfigData privateChatConfigData = new PrivateChatConfigData();

        String oneGuildChatList = map.get("oneChatGuildList");
        if (oneGuildChatList != null) privateChatConfigData.setUnionUidList(gson.fromJson(oneGuildChatList, new TypeToken<List<String>>(){}.getType()));

        return privateChatConfigData;
    }
}
