package tv.athena.live.streamaudience.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.audience.monitor.AcceptanceRulesV2;
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactoryV2;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;

/**
 * JSON helpers of the audience side: fast-play stream JSON, rate thresholds, required keys.
 */
public class AudienceJsonUtils {

    /**
     * The json is a ChannelStreamInfo in its own field names; its streams become viewer LiveInfos
     * as a stream update would, with no visibility rules.
     */
    public static Set<LiveInfo> parseLiveInfos(String json, int mediaType) {
        StreamCliMsg2CThunder.ChannelStreamInfo src = new Gson().fromJson(json, StreamCliMsg2CThunder.ChannelStreamInfo.class);
        StreamCliMsg2CThunder.StreamInfo[] streams = src == null || src.streams == null
                ? StreamCliMsg2CThunder.StreamInfo.emptyArray() : src.streams;
        return LiveInfoFactoryV2.makeViewerBundle(streams, AcceptanceRulesV2.empty(0));
    }

    /**
     * The thresholds of one codec's gears, ascending; an absent object gives an empty list.
     */
    public static List<Integer> parseRateList(JSONObject rates) {
        List<Integer> list = new ArrayList<>();
        if (rates == null) {
            return list;
        }
        Iterator<String> keys = rates.keys();
        while (keys.hasNext()) {
            list.add(rates.optInt(keys.next()));
        }
        Collections.sort(list);
        return list;
    }

    public static boolean containsKeys(JsonElement element, String[] keys) {
        if (element == null || !element.isJsonObject()) {
            return false;
        }
        JsonObject object = element.getAsJsonObject();
        for (String key : keys) {
            if (!object.has(key)) {
                return false;
            }
        }
        return true;
    }
}
