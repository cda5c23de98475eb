/*
 * Turns two JSON config documents into model objects: the viewer config into YLKMediaConfigs and
 * the player config into VodPayerConfigs. Both methods throw on text that is not a JSON object,
 * and neither keeps state. Missing top-level sections fall back to defaults. Inside a present
 * player-config section, however, a missing required field throws to the caller.
 */
package tv.athena.live.streamaudience.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.live.streamaudience.utils.AudienceJsonUtils;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.VodPayerConfigs;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.utils.SafeTypeParser;

public class AudienceConfigParser {
    public static final String TAG = "AudienceConfigParser";

    // jsonstr to YLKMediaConfigs
    public static YLKMediaConfigs parseViewerConfig(String s) throws Exception {
        List<Integer> h264List = new ArrayList<>();
        List<Integer> h265List = new ArrayList<>();
        // Invalid JSON throws a JSONException to the caller. In AudienceConfigManager that leads
        // to generated default media configs.
        JSONObject viewerConfig = new JSONObject(s);
        JSONObject codeRateLevelDefinition = viewerConfig.optJSONObject("codeRateLevelDefinition");
        JSONObject h265DecodeSupportConfig = viewerConfig.optJSONObject("h265DecodeSupport");
        JSONObject gearEncoderConfig = viewerConfig.optJSONObject("gearEncoderConf");
        JSONObject h264DecodeSupportConfig = viewerConfig.optJSONObject("h264DecodeSupport");
        // Without this section, both rate lists stay empty.
        if (codeRateLevelDefinition != null) {
            JSONObject h264 = codeRateLevelDefinition.optJSONObject("h264");
            JSONObject h265 = codeRateLevelDefinition.optJSONObject("h265");
            h264List = AudienceJsonUtils.parseRateList(h264);
            h265List = AudienceJsonUtils.parseRateList(h265);
        }
        Map<Integer, Integer> encoderMap = new LinkedHashMap<>();
        if (gearEncoderConfig != null) {
            // LinkedHashMap keeps the JSON key order. Any key or value that cannot be parsed
            // becomes -1, so two such keys collide on -1 and the later one wins.
            Iterator<String> keys = gearEncoderConfig.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = gearEncoderConfig.get(key);
                encoderMap.put(SafeTypeParser.parseIntOrDefault(key, -1), SafeTypeParser.parseIntOrDefault(value, -1));
            }
        }
        // These defaults, 0 for H.265 and 1 for H.264, also apply when a section exists but lacks
        // its field, because optInt is given the same values.
        int h265DecodeSupport = 0;
        int h264DecodeSupport = 1;
        if (h265DecodeSupportConfig != null) {
            h265DecodeSupport = h265DecodeSupportConfig.optInt("h265DecodeSupport", 0);
        }
        if (h264DecodeSupportConfig != null) {
            h264DecodeSupport = h264DecodeSupportConfig.optInt("h264DecodeSupport", 1);
        }
        YLKMediaConfigs result = new YLKMediaConfigs(h264List, h265List, h265DecodeSupport, h264DecodeSupport, encoderMap);
        YLKLog.info(TAG, "parseViewerConfig to YLKMediaConfigs, viewerConfig: %s, result: %s", s, result);
        return result;
    }

    // jsonstr to VodPayerConfigs
    public static VodPayerConfigs parseVodConfig(String s) throws Exception {
        JSONObject vodConfig = new JSONObject(s);
        JSONObject playerEnvJson = vodConfig.optJSONObject("player_env");
        JSONObject quicJson = vodConfig.optJSONObject("quic");
        JSONObject hostsJson = vodConfig.optJSONObject("hosts_prefetch");
        VodPayerConfigs.PlayerEnv playerEnv = VodPayerConfigs.PlayerEnv.Companion.createDefault();
        boolean isQuic = false;
        List<String> ipList = new ArrayList<>();

        // optJSONObject makes each section optional, but once a section is present, isQuic, the
        // three player_env fields and hosts are required. getBoolean, getInt and getJSONArray
        // throw when these are missing, and the exception reaches the caller.
        if (quicJson != null) {
            isQuic = quicJson.getBoolean("isQuic");
            YLKLog.debug(TAG, "isQuic parse " + isQuic);
        }

        if (playerEnvJson != null) {
            int min_jitter = playerEnvJson.getInt("live_min_jitter_buffer");
            boolean testConfig = playerEnvJson.getBoolean("test");
            int videoCut = playerEnvJson.getInt("video_cut");
            int MC_SUBPROCESS_CRASH_LIMIT = -1;
            // The two MC_ fields are optional and stay -1 when absent.
            if (playerEnvJson.has("MC_SUBPROCESS_CRASH_LIMIT")) {
                MC_SUBPROCESS_CRASH_LIMIT = playerEnvJson.getInt("MC_SUBPROCESS_CRASH_LIMIT");
            }

            long MC_SUBPROCESS_INIT_TIMEOUT = -1;
            if (playerEnvJson.has("MC_SUBPROCESS_INIT_TIMEOUT")) {
                MC_SUBPROCESS_INIT_TIMEOUT = playerEnvJson.getLong("MC_SUBPROCESS_INIT_TIMEOUT");
            }
            playerEnv = new VodPayerConfigs.PlayerEnv(testConfig, min_jitter, videoCut, MC_SUBPROCESS_CRASH_LIMIT, MC_SUBPROCESS_INIT_TIMEOUT);
        }

        // A missing hosts_prefetch section leaves an empty list. Otherwise the hosts are copied in
        // array order.
        if (hostsJson != null) {
            JSONArray hosts = hostsJson.getJSONArray("hosts");
            for (int i = 0; i < hosts.length(); i++) {
                String ip = hosts.getString(i);
                ipList.add(ip);
            }
        }

        VodPayerConfigs result = new VodPayerConfigs(isQuic, playerEnv, ipList);
        YLKLog.info(TAG, "parseVodConfig vodplayer config to VodPayerConfigs, vodplayerConfig: %s, result: %s", s, result);
        return result;
    }

}
