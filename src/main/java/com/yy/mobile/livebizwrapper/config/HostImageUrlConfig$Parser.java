/*
 * Builds HostImageUrlData from raw config entries: the JSON object stored under
 * "host_image_config" supplies two string maps, one from its "personal_card" member and one from
 * its "public_chat" member.
 */
package com.yy.mobile.livebizwrapper.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HostImageUrlConfig$Parser implements DataParser<HostImageUrlData> {
    @Override
    public HostImageUrlData parse(Map<String, String> map) {
        Gson gson = Publess.gson();
        HostImageUrlData serverData = new HostImageUrlData();
        String personal_card = "personal_card";
        String publicSpeakCard = map.get("host_image_config");
        // Each member is parsed in its own try block, so a missing or malformed one is logged and
        // leaves only its own map unset while the other can still be filled.
        if (publicSpeakCard != null) {
            try {
                JSONObject jsonObject = new JSONObject(publicSpeakCard);
                serverData.setPersonalCardUrlMap(gson.fromJson(jsonObject.getString(personal_card), new TypeToken<Map<String, String>>(){}.getType()));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        String public_chat = "public_chat";
        String publicChat = map.get("host_image_config");
        if (publicChat != null) {
            try {
                JSONObject jsonObject = new JSONObject(publicChat);
                serverData.setPublicChatUrlMap(gson.fromJson(jsonObject.getString(public_chat), new TypeToken<Map<String, String>>(){}.getType()));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return serverData;
    }
}
