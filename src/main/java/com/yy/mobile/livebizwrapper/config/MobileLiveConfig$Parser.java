/*
 * Turns the raw key-value map of the live config into MobileLiveConfigData, starting from the
 * defaults set by its constructor and overwriting only fields whose keys are present. Text values
 * are copied as they are, numbers go through Integer.valueOf, and the 0/1 flags go through setters
 * that treat only 1 as true.
 */
package com.yy.mobile.livebizwrapper.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLiveConfig$Parser implements DataParser<MobileLiveConfigData> {
    @Override
    public MobileLiveConfigData parse(Map<String, String> map) {
        Gson gson = Publess.gson();
        MobileLiveConfigData serverData = new MobileLiveConfigData();
        String hwEncoder = map.get("hwEncoder");
        if (hwEncoder != null) serverData.hwEncoder = hwEncoder;

        String dynamicSticker = map.get("dynamicSticker");
        // Only the "blackModel" member of this JSON object is used, parsed by Gson as a string
        // list; a missing member or bad JSON is logged and the empty default list stays.
        if (dynamicSticker != null) {
            try {
                JSONObject jsonObject = new JSONObject(dynamicSticker);
                serverData.dynamicStickerBlackModel = gson.fromJson(jsonObject.getString("blackModel"), new TypeToken<List<String>>(){}.getType());
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        String ArenaResolution = map.get("ArenaResolution");
        if (ArenaResolution != null) serverData.arenaResolution = ArenaResolution;

        String TripleChannelResolution = map.get("TripleChannelResolution");
        if (TripleChannelResolution != null) serverData.tripleChannelResolution = TripleChannelResolution;

        String beautifyLevel = map.get("beautifyLevel");
        // Non-numeric text here or in the other Integer.valueOf calls throws
        // NumberFormatException, which parse does not catch.
        if (beautifyLevel != null) serverData.beautifyLevel = Integer.valueOf(beautifyLevel);

        String magicGestureEntrance = map.get("magicGestureEntrance");
        if (magicGestureEntrance != null) serverData.magicGestureEntrance = Integer.valueOf(magicGestureEntrance);

        // Keys do not always match field names: "265LianmaiConfig", "newBeautyConfig" and
        // "MFMultiUserLianmai" fill h265LianmaiConfig, newBeauty5Config and multiUserLianmai.
        String h265LianmaiConfig = map.get("265LianmaiConfig");
        if (h265LianmaiConfig != null) serverData.h265LianmaiConfig = h265LianmaiConfig;

        String newBeauty5Config = map.get("newBeautyConfig");
        if (newBeauty5Config != null) serverData.newBeauty5Config = newBeauty5Config;

        String psnrConfig = map.get("psnrConfig");
        if (psnrConfig != null) serverData.psnrConfig = psnrConfig;

        String showFeedback = map.get("showFeedback");
        // For example "1" sets showFeedback to true, while "0" or "2" sets it to false.
        if (showFeedback != null) serverData.setShowFeedback(Integer.valueOf(showFeedback));

        String showTinyVideoRecord = map.get("showTinyVideoRecord");
        if (showTinyVideoRecord != null) serverData.setShowTinyVideoRecord(Integer.valueOf(showTinyVideoRecord));

        String multiUserLianmai = map.get("MFMultiUserLianmai");
        if (multiUserLianmai != null) serverData.multiUserLianmai = multiUserLianmai;

        String transChannelLianmaiState = map.get("trans_channel_lianmai_state");
        if (transChannelLianmaiState != null) serverData.setTransChannelLianmaiState(Integer.valueOf(transChannelLianmaiState));
        return serverData;
    }
}
