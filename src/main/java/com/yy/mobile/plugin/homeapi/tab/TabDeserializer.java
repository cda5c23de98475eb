/*
 * Turns a parsed JSON tree into a HomeTabInfo, using a fresh default Gson on each call; transient
 * fields keep their defaults.
 */
package com.yy.mobile.plugin.homeapi.tab;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class TabDeserializer {

    public static HomeTabInfo parseTabInfo(JsonElement json) throws JsonParseException {
        Gson gson = new Gson();
        return gson.fromJson(json, HomeTabInfo.class);
    }
}
