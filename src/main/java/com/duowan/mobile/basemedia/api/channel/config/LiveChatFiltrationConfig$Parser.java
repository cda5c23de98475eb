/*
 * Builds a LiveChatFiltrationData from the config-center map, in which every value is a string.
 * Each known key is looked up on its own, so an absent key leaves its field at the default set in
 * LiveChatFiltrationData, and a partial map yields a partly filled object. Plain numeric keys go
 * through Integer.valueOf. The white list goes to Gson, and the channel map and filter switch go
 * to the data object's own parsers. JSON-object keys are opened with org.json and one named field
 * is read from each. A JSONException is logged and skips only the step it came from.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatFiltrationConfig$Parser implements DataParser<LiveChatFiltrationData> {
    @Override
    public LiveChatFiltrationData parse(Map<String, String> data) {
        // Shared Gson instance from the config center, used below only for the white list.
        Gson gson = Publess.gson();
        LiveChatFiltrationData result = new LiveChatFiltrationData();
        String reJoinKey = data.get("timeout_auto_rejoin");
        // These values are decimal strings: for example, "1" gives 1, which is unboxed into the
        // int field.
        if (reJoinKey != null) result.isReJoinChannel = Integer.valueOf(reJoinKey);
        String webPositionKey = data.get("webPosition");
        if (webPositionKey != null) result.webPosition = webPositionKey;
        String bulletScreenStateKey = data.get("bulletScreenState");
        if (bulletScreenStateKey != null) result.bulletScreenState = Integer.valueOf(bulletScreenStateKey);
        String useNewYYVideoLibKey = data.get("useNewYYVideoLib");
        if (useNewYYVideoLibKey != null) result.useNewYYVideoLib = Integer.valueOf(useNewYYVideoLibKey);
        String transSDKGameBufferKey = data.get("TransSDKGameBuffer");
        if (transSDKGameBufferKey != null) result.gameMinBuffer = Integer.valueOf(transSDKGameBufferKey);

        // 白名单
        String whiteListKey = data.get("owChannelWhiteList");
        if (whiteListKey != null)
            result.whiteList = gson.fromJson(whiteListKey, new TypeToken<List<String>>() {}.getType());

        String werewolfListKey = data.get("lrsChannelList");
        if (werewolfListKey != null)
            result.parseWerewolfChannelMap(werewolfListKey);

        String clientChatFilterSwitchKey = data.get("clientChatFilterSwitch");
        if (clientChatFilterSwitchKey != null)
            result.parseIsNeed(clientChatFilterSwitchKey);
        String nObjectARKey = data.get("arLiveBlackList");
        if (nObjectARKey != null) {
            try {
                JSONObject objAR = new JSONObject(nObjectARKey);
                // The entry is a JSON object. For example, {"switch":"1"} turns the AR flag on and
                // any other integer leaves it off. A missing switch field throws JSONException,
                // which is caught and logged.
                result.parseARBlackList(Integer.valueOf(objAR.getString("switch")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }
        String nObjectVRKey = data.get("vrLiveBlackList");
        if (nObjectVRKey != null) {
            try {
                JSONObject objVR = new JSONObject(nObjectVRKey);
                result.parseVRBlackList(Integer.valueOf(objVR.getString("switch")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }

        String nObjectVRRelpayKey = data.get("vrReplayBlackList");
        if (nObjectVRRelpayKey != null) {
            try {
                JSONObject objVRRelpay = new JSONObject(nObjectVRRelpayKey);
                result.parseVRReplayBlackList(Integer.valueOf(objVRRelpay.getString("switch")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }

        nObjectVRRelpayKey = data.get("vrReplayBlackList");
        if (nObjectVRRelpayKey != null) {
            try {
                JSONObject objVRRelpay = new JSONObject(nObjectVRRelpayKey);
                result.parseVrReplayVideoDistortionBlackList(Integer.valueOf(objVRRelpay.getString("switch")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }

        String nObjectOnePieceKey = data.get("onepiece");
        if (nObjectOnePieceKey != null) {
            try {
                JSONObject objOnePieceStock = new JSONObject(nObjectOnePieceKey);
                // Reads stockSwitch from the same entry whose whole raw text is stored below.
                result.parseOnePieceStockSwitch(Integer.valueOf(objOnePieceStock.getString("stockSwitch")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }
        nObjectOnePieceKey = data.get("onepiece");
        if (nObjectOnePieceKey != null){
            // Stores the raw string without parsing it, so it is kept even when the stockSwitch
            // read above failed.
            result.parseOnePieceMaxMicListSize(nObjectOnePieceKey);
        }

        String nObjectForegroundServiceKey = data.get("foregroundService");
        if (nObjectForegroundServiceKey != null) {
            try {
                JSONObject objForegroundService = new JSONObject(nObjectForegroundServiceKey);
                // foregroundService is parsed again for each of its four fields, each in its own
                // try block, so a missing field skips only its own flag. For example,
                // {"serviceSwitch":"1","enableSingleMode":"0"} opens the switch, clears single
                // mode, and leaves the other two flags at false.
                result.parseForegroundServiceSwitch(Integer.valueOf(objForegroundService.getString("serviceSwitch")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }

        nObjectForegroundServiceKey = data.get("foregroundService");
        if (nObjectForegroundServiceKey != null) {
            try {
                JSONObject objForegroundService = new JSONObject(nObjectForegroundServiceKey);
                result.parseForegroundServiceSingleMode(Integer.valueOf(objForegroundService.getString("enableSingleMode")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }

        nObjectForegroundServiceKey = data.get("foregroundService");
        if (nObjectForegroundServiceKey != null) {
            try {
                JSONObject objForegroundService = new JSONObject(nObjectForegroundServiceKey);
                result.parseForegroundServiceStopKeepAlive(Integer.valueOf(objForegroundService.getString("stopKeepAlive")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }

        nObjectForegroundServiceKey = data.get("foregroundService");
        if (nObjectForegroundServiceKey != null) {
            try {
                JSONObject objForegroundService = new JSONObject(nObjectForegroundServiceKey);
                result.parseStopBindServiceMode(Integer.valueOf(objForegroundService.getString("isStopBindServiceMode")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }

        return result;
    }
}
