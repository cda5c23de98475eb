/*
 * Builds the JSON strings passed to the engine as compatibility parameters. Most builders fill a
 * fixed template with String.format, inserting values as given. The stream-name list and the video
 * publish config go through one shared Gson instance, so their keys are the @SerializedName
 * values, or the field name where none is set. StreamData pairs a name with a type code, and
 * CustomStreamName collects up to three of them.
 */
package tv.athena.live.streambase.thunder;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> thunder兼容配置字段 </p>
 *
 */
public class ThunderCompat {

    public static final String TAG = "ThunderCompat";

    /**
     * Shared by both Gson-based builders; a Gson instance can be reused across calls and threads.
     */
    public static Gson sGson = new Gson();

    /**
     * 订阅流名
     *
     * @param streamName 流名
     * @return StreamData
     */
    public static StreamData createAudioData(String streamName) {
        return new StreamData(1, streamName);
    }

    public static StreamData createVideoData(String streamName) {
        return new StreamData(2, streamName);
    }

    public static StreamData createGroupData(String streamName) {
        return new StreamData(0, streamName);
    }

    public static String makeAllAudioUnSubscribeJson() {
        // Always yields {"tbMuteAllAudioStream": true}, the boolean being concatenated as text.
        return "{\"tbMuteAllAudioStream\": " + true + "}";
    }

    public static String makeAudioSubscribeJson(boolean subscribe, String uid) {
        // bMute is the inverse of subscribe: makeAudioSubscribeJson(true, "42") gives
        // {"tbMuteAudioStream":{"bMute":false,"uid":"42"}}; the uid is placed inside the quotes
        // exactly as passed.
        return String.format("{\"tbMuteAudioStream\":{\"bMute\":%b,\"uid\":\"%s\"}}", !subscribe, uid);
    }

    public static String makeCustomStreamJson(final String strGroupName, final String strVideoName,
                                              final String strAudioName) {
        CustomStreamName streamName = new CustomStreamName(strGroupName, strVideoName, strAudioName);
        // Example: ("g", null, "a") serializes to
        // {"CustomStreamName":[{"streamType":0,"streamName":"g"},{"streamType":1,"streamName":"a"}]};
        // with all three null the list is empty.
        return sGson.toJson(streamName);
    }

    public static String makeSidJson(String sid, String subsid) {
        // sid and subsid go in unquoted, so they must already be JSON literals such as digits:
        // ("100", "200") gives {"setSid":100, "setSubsid":200}.
        return String.format("{\"setSid\":%s, \"setSubsid\":%s}", sid, subsid);
    }

    public static String makeSubscribeGroupAppIdJson(int appId) {
        return String.format("{\"CustomSubscribeGroupAppid\":%d}", appId);
    }

    public static String makeCustomPublishAppid(String appId) {
        // Unlike makeSubscribeGroupAppIdJson, which takes an int, this app id string is inserted
        // unquoted and must itself be valid JSON, e.g. "1001" gives {"CustomPublishAppid":1001}.
        return String.format("{\"CustomPublishAppid\":%s}", appId);
    }

    public static String makePublishAudioToGroupJson(boolean bTrue) {
        return String.format("{\"PublishAudioToGroup\":%b}", bTrue);
    }

    public static String makeSubscribeGroupInThunderJson(boolean bEnable) {
        return String.format("{\"SubscribeGroupInThunder\":%b}", bEnable);
    }

    public static String makeJoinWithSubscribeJson(boolean bEnable) {
        return String.format("{\"JoinWithSubscribeGroup\":%b}", bEnable);
    }

    public static String makeNetworkStrategyConfig(int strategy) {
        // This and makeNetworkStackConfig each produce a CustomMediaNetworkConfig object with a
        // single key, strategy here and stack there.
        return String.format("{\"CustomMediaNetworkConfig\":{\"strategy\": %d}}", strategy);
    }

    public static String makeNetworkStackConfig(int stack) {
        return String.format("{\"CustomMediaNetworkConfig\":{\"stack\": %d}}", stack);
    }

    public static String makeVideoPublishConfigJson(VideoPublisherConfigBean videoPublisherConfigJson) {
        // Wraps the one bean in a one-element list under VideoPublisherConfig, giving
        // {"VideoPublisherConfig":[{"a":configId,"b":[...],"playType":...}]}; Gson leaves out a
        // null configList.
        Map<String, List<VideoPublisherConfigBean>> configs = new HashMap<>();
        List<VideoPublisherConfigBean> configsList = new ArrayList<>();
        configsList.add(videoPublisherConfigJson);
        configs.put("VideoPublisherConfig", configsList);
        return sGson.toJson(configs);
    }

    public static class StreamData {
        /**
         * @param streamType 0: 组流 1：音频流 2：视频流
         *        其他：未定义
         * @param streamName 流名
         */
        public StreamData(int streamType, String streamName) {
            this.streamType = streamType;
            this.streamName = streamName;
        }

        /**
         * 0：组流 1：音频流 2：视频流 其他：未定义
         */
        @SerializedName("streamType")
        public int streamType;

        /**
         * 流名称
         */
        @SerializedName("streamName")
        public String streamName;

        @Override
        public String toString() {
            return "StreamData{" +
                    "streamType=" + streamType +
                    ", streamName='" + streamName + '\'' +
                    '}';
        }
    }

    public static class CustomStreamName {
        public CustomStreamName(final String strGroupName, final String strVideoName, final String strAudioName) {
            // Entries are added group, video, audio, skipping null names, so the list holds zero
            // to three items in that fixed order.
            streamList = new ArrayList<>(3);
            if (strGroupName != null) {
                streamList.add(createGroupData(strGroupName));
            }

            if (strVideoName != null) {
                streamList.add(createVideoData(strVideoName));
            }

            if (strAudioName != null) {
                streamList.add(createAudioData(strAudioName));
            }
        }

        @SerializedName("CustomStreamName")
        public List<StreamData> streamList;
    }

    /**
     * 配置结构体
     */
    public static class VideoPublisherConfigBean {

        /**
         * The single-letter keys a and b here, and a to e in ConfigListBean, are the names that
         * appear in the JSON.
         */
        @SerializedName("a")
        public int configId;
        @SerializedName("b")
        public List<ConfigListBean> configList;

        public void setConfigId(int configId) {
            this.configId = configId;
        }

        public int getConfigId() {
            return configId;
        }

        public List<ConfigListBean> getConfigList() {
            return configList;
        }

        public void setConfigList(List<ConfigListBean> configList) {
            this.configList = configList;
        }

        public int playType;

        public void setPlayType(int playType) {
            this.playType = playType;
        }


        public static class ConfigListBean {

            @SerializedName("a")
            public int width;
            @SerializedName("b")
            public int height;
            @SerializedName("c")
            public int bitrate;
            @SerializedName("d")
            public int frameRate;

            public int getBitrate() {
                return bitrate;
            }

            public int getHeight() {
                return height;
            }

            public int getKeyFrameInterval() {
                return keyFrameInterval;
            }

            public int getWidth() {
                return width;
            }

            public int getFrameRate() {
                return frameRate;
            }


            public void setBitrate(int bitrate) {
                this.bitrate = bitrate;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            @SerializedName("e")
            public int keyFrameInterval;


            public void setKeyFrameInterval(int keyFrameInterval) {
                this.keyFrameInterval = keyFrameInterval;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setFrameRate(int framerate) {
                frameRate = framerate;
            }

            public int pubMode;

            public void setPubMode(int pubMode) {
                this.pubMode = pubMode;
            }
        }
    }
}
