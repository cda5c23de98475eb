/*
 * Parses config responses fetched by key into app settings and stream names. ForLiveConfigThd
 * requests three keys. It turns the live config JSON into per-type LiveConfig lists plus a map
 * from type id to name for its callback, stores the audio high-quality flag, and passes the common
 * config to SystemConfigParser. ForLiveMeta requests the stream config and audio keys, stores the
 * audio flag, then copies the default stream's video and audio names into a LiveMeta. Each handler
 * catches its own parse errors, so a bad response does not stop the next handler from running.
 */
package tv.athena.live.streamanagerchor.service;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.streamanagerchor.AnchorLogWrapper;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streamanagerchor.bean.LiveMeta;
import tv.athena.live.streamanagerchor.config.AnchorConfigManager;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.config.system.SystemConfigParser;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.OpGetMediaMeta;
import tv.athena.live.streambase.services.utils.FP;

public class OpGetAnchorMeta {

    public static final String TAG = "OpGetAnchorMeta";

    public static class ForLiveConfigThd implements OpGetMediaMeta.Purpose {

        public Completion callback;

        public ForLiveConfigThd(Completion callback) {
            this.callback = callback;
        }

        public interface Completion {
            void onLiveConfigs(Map<String, List<LiveConfig>> liveConfigs, Map<Integer, String> liveTypeMap);
        }


        @Override
        public String[] key() {
            // Reads Env on every call, so the keys follow Env's current values. The order is live
            // config, audio, then common config.
            return new String[]{Env.getInstance().getLiveConfigAppKeys().liveConfigKey,
                    Env.getInstance().getLiveConfigAppKeys().audioHqKey,
                    Env.getInstance().getLiveConfigAppKeys().commonConfigKey};
        }

        @Override
        public Map<String, Object> getFactors() {
            return null;
        }

        @Override
        public void applyParams(Map<String, String> params) {
            // Handlers run in this order and each looks up its own key. A missing key gives null,
            // which the first two handlers log and skip.
            handleLiveConfigResponse(params.get(Env.getInstance().getLiveConfigAppKeys().liveConfigKey));
            handleAudioHqResponse(params.get(Env.getInstance().getLiveConfigAppKeys().audioHqKey));
            handleCommonConfigResponse(params.get(Env.getInstance().getLiveConfigAppKeys().commonConfigKey));
        }


        /**
         * Expects root.thunder_anchor to hold two objects: livetype_map, whose keys are numeric
         * strings mapped to type names, and live_config, whose keys each map to an array of config
         * objects. For example,
         * {"thunder_anchor":{"livetype_map":{"1":"game"},"live_config":{"game":[{...}]}}} gives
         * liveTypesMap {1=game} and one list under "game". The callback fires only after both maps
         * are complete. A missing node, a non-numeric key or a malformed entry throws, is logged,
         * and skips the callback entirely.
         */
        private void handleLiveConfigResponse(String response) {

            try {
                if (response != null) {
                    Map<String, List<LiveConfig>> liveConfigMap = new HashMap<>();
                    Map<Integer, String> liveTypesMap = new HashMap<>();

                    JsonObject root = new JsonParser().parse(response).getAsJsonObject();
                    JsonObject thunderAnchor = root.getAsJsonObject("thunder_anchor");

                    JsonObject liveTypeMap = thunderAnchor.getAsJsonObject("livetype_map");
                    for (String k : liveTypeMap.keySet()) {
                        String typeNmae = liveTypeMap.get(k).getAsString();
                        liveTypesMap.put(Integer.valueOf(k), typeNmae);
                    }

                    JsonObject liveConfig = thunderAnchor.getAsJsonObject("live_config");
                    for (String k : liveConfig.keySet()) {
                        // Serializes the Gson array back to text so that org.json can parse it in
                        // parseLiveConfigs.
                        String configJson = liveConfig.getAsJsonArray(k).toString();
                        liveConfigMap.put(k, parseLiveConfigs(configJson));
                    }
                    AnchorLogWrapper.logInfo(TAG, "handleLiveConfigResponse response: " + response);
                    callback.onLiveConfigs(liveConfigMap, liveTypesMap);
                } else {
                    AnchorLogWrapper.logInfo(TAG, "ForLiveConfigThd process null response");
                }
            } catch (Exception e) {
                AnchorLogWrapper.logError(TAG, "ForLiveConfigThd process error " + Log.getStackTraceString(e));
            }
        }

        /**
         * Reads each array element as an object. optInt gives 0 and optString a default for absent
         * fields, so a sparse entry still yields a LiveConfig. A non-object element throws
         * JSONException to the caller, which drops the whole result.
         */
        private List<LiveConfig> parseLiveConfigs(String liveConfigJson) throws JSONException {

            JSONArray liveConfigArr = new JSONArray(liveConfigJson);

            int node = liveConfigArr.length();
            List<LiveConfig> configList = new ArrayList<>();

            for (int i = 0; i < node; i++) {
                JSONObject jobj = liveConfigArr.getJSONObject(i);

                int key = jobj.optInt("key");
                int width = jobj.optInt("width");
                int height = jobj.optInt("height");
                int isDefault = jobj.optInt("isDefault");
                int codeRate = jobj.optInt("codeRate");
                int currate = jobj.optInt("currate");
                int frameRate = jobj.optInt("frameRate");
                int maxrate = jobj.optInt("maxrate");
                int thunder_pubmode = jobj.optInt("thunder_pubmode");
                int thunder_playtype = jobj.optInt("thunder_playtype");
                int gear = jobj.optInt("gear");
                String name = jobj.optString("name");

                LiveConfig liveConfig = new LiveConfig(key, isDefault, width, height, codeRate, currate, frameRate, maxrate, thunder_pubmode, thunder_playtype, gear, name);

                // Only the user bounds and beauty level go into extend, and only when the key is
                // present in the entry.
                if (jobj.has("minUsers")) {
                    liveConfig.setExtend("minUsers", jobj.optInt("minUsers"));
                }
                if (jobj.has("maxUsers")) {
                    liveConfig.setExtend("maxUsers", jobj.optInt("maxUsers"));
                }
                if (jobj.has("beautyLevel")) {
                    liveConfig.setExtend("beautyLevel", jobj.optInt("beautyLevel"));
                }

                configList.add(liveConfig);
            }

            return configList;
        }


        /**
         * Skips empty input with a warning. Otherwise it logs the raw text and hands it to
         * SystemConfigParser, catching anything that throws.
         */
        private void handleCommonConfigResponse(String response) {
            String TAG_CONFIG = "OpGetAnchorMeta";
            if (FP.empty((CharSequence) response)) {
                YLKLog.warn(TAG_CONFIG, "handleCommonConfigResponse empty or null response");
                return;
            }

            YLKLog.info(TAG_CONFIG, "handleCommonConfigResponse get success!! " + response);
            try {
                SystemConfigParser.parseCommonConfig(response);
            } catch (Throwable e) {
                YLKLog.error(TAG_CONFIG, "handleCommonConfigResponse get failed!! ", e);
            }
        }

    }


    public static class ForLiveMeta implements OpGetMediaMeta.Purpose {

        public final String[] keys;

        public final Completion callback;

        public interface Completion {
            void onLiveMeta(LiveMeta liveMeta);
        }

        public ForLiveMeta(Completion callback) {
            this.callback = callback;
            // Reads the keys from Env once at construction, whereas ForLiveConfigThd reads them on
            // every call.
            keys = new String[]{Env.getInstance().getLiveConfigAppKeys().streamConfigKey, Env.getInstance().getLiveConfigAppKeys().audioHqKey};
        }

        @Override
        public String[] key() {
            return keys;
        }

        @Override
        public Map<String, Object> getFactors() {
            return null;
        }

        @Override
        public void applyParams(Map<String, String> params) {
            // Stores the audio flag before parsing the stream config, so the flag is already set
            // when onLiveMeta runs.
            handleAudioHqResponse(params.get(Env.getInstance().getLiveConfigAppKeys().audioHqKey));
            handleLiveMetaResponse(params.get(Env.getInstance().getLiveConfigAppKeys().streamConfigKey));
        }


        /**
         * Expects root.stream to be an object of named entries, and uses only the entry named
         * default. If the response or stream node is null, or default lacks a complete set of
         * names, it logs and never calls the callback. In that case the caller gets neither a
         * result nor an error from here.
         */
        private void handleLiveMetaResponse(String response) {
            try {
                AnchorLogWrapper.logInfo(TAG, "ForLiveMeta response:" + response);
                final JsonElement streamNode;
                if (response != null) {
                    JsonObject root = new JsonParser().parse(response).getAsJsonObject();
                    streamNode = root.get("stream");
                } else {
                    streamNode = null;
                }

                if (streamNode != null) {
                    AnchorLogWrapper.logInfo(TAG, "ForLiveMeta streamNode :" + streamNode);
                    String videoName;
                    String audioName;
                    String audioGroup;

                    Map<String, Map<String, String>> streamMap = parseStreamMap(streamNode.getAsJsonObject());

                    Map<String, String> defaultStreamMap = streamMap.get("default");

                    if (defaultStreamMap != null) {
                        videoName = defaultStreamMap.get("videoName");
                        audioName = defaultStreamMap.get("audioName");
                        audioGroup = defaultStreamMap.get("audioGroup");

                        LiveMeta.VideoMeta video;
                        video = new LiveMeta.VideoMeta(videoName);

                        LiveMeta.AudioMeta audio = new LiveMeta.AudioMeta(audioName, audioGroup);

                        // The group passed to LiveMeta is the audio group. parseStreamMap keeps
                        // only entries that have audioGroup set, so this branch always finds it.
                        String videoGroupPlain = "";
                        if (defaultStreamMap.containsKey("audioGroup")) {
                            videoGroupPlain = defaultStreamMap.get("audioGroup");
                        }
                        // thunderMeta is left null here and must be set later for OpStartStreamV2
                        // to build stream attributes.
                        LiveMeta liveMeta = new LiveMeta(video, audio, videoGroupPlain, null);
                        callback.onLiveMeta(liveMeta);
                    } else {
                        AnchorLogWrapper.logInfo(TAG, "ForLiveMeta defaultStreamName is null");
                    }
                } else {
                    AnchorLogWrapper.logInfo(TAG, "ForLiveMeta streamNode is null");
                }
            } catch (Throwable e) {
                YLKLog.error(TAG, "ForLiveMeta anchorStream error:", e);
            }
        }


        /**
         * For each named entry, scans its array. Type 2 sets the video name and type 1 sets the
         * audio name and group; later matches overwrite earlier ones and other types are ignored.
         * For example, [{type:2,stream_name:v1},{type:1,stream_name:a1,stream_group:g1}] yields
         * videoName v1, audioName a1 and audioGroup g1. Entries missing any of the three are
         * dropped. A missing type or stream_name, or a type 1 element without stream_group, throws
         * to handleLiveMetaResponse.
         */
        private Map<String, Map<String, String>> parseStreamMap(JsonObject streamJson) {
            Map<String, Map<String, String>> streamMap = new HashMap<>();
            for (String streamName : streamJson.keySet()) {
                JsonArray videoGroupJA = streamJson.get(streamName).getAsJsonArray();
                String videoName = null, audioName = null, audioGroup = null;

                for (JsonElement v : videoGroupJA) {
                    JsonObject oV = v.getAsJsonObject();
                    int type = oV.get("type").getAsInt();
                    String value = oV.get("stream_name").getAsString();
                    if (type == 2) {
                        videoName = value;
                    } else if (type == 1) {
                        audioGroup = oV.get("stream_group").getAsString();
                        audioName = value;
                    }
                }

                if (audioName != null && videoName != null && audioGroup != null) {
                    Map<String, String> streamPlain = new HashMap<>();
                    streamPlain.put("audioName", audioName);
                    streamPlain.put("videoName", videoName);
                    streamPlain.put("audioGroup", audioGroup);

                    streamMap.put(streamName, streamPlain);
                }
            }

            return streamMap;
        }
    }

    /**
     * Static so that both purposes share it. It only delegates to parseAudioHqResponse.
     */
    public static void handleAudioHqResponse(String response) {
        parseAudioHqResponse(response);
    }

    /**
     * Reads root.audio_hq.is_hq as a boolean and stores it through AnchorConfigManager. A null
     * response is logged and leaves the stored value unchanged. A missing audio_hq or is_hq node
     * throws and is caught and logged.
     */
    public static void parseAudioHqResponse(String response) {
        try {
            if (response != null) {
                JsonParser jsonParser = new JsonParser();
                JsonObject root = jsonParser.parse(response).getAsJsonObject();
                JsonObject audio_hqObj = root.getAsJsonObject("audio_hq");
                boolean is_hq = audio_hqObj.get("is_hq").getAsBoolean();
                AnchorLogWrapper.logInfo(TAG, "handleAudioHqThdResponse success is_hq:" + is_hq);
                AnchorConfigManager.INSTANCE.setAudioConfigThd(is_hq);
            } else {
                AnchorLogWrapper.logInfo(TAG, "handleAudioHqThdResponse null response");
            }
        } catch (Exception e) {
            AnchorLogWrapper.logError(TAG, "ForAudioHqThd handleAudioHqThdResponse process error " + Log.getStackTraceString(e));
        }
    }
}
