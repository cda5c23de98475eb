/*
 * Converts a line-address JSON document into one selected StreamLineInfo.Line. fromJson parses the
 * text with the shared Gson and returns null on empty input or on any parse error. select then
 * picks one address: the only one, the first when the weights total zero or less, or otherwise a
 * weighted random pick. toLine runs select and copies the chosen address and its CDN fields into a
 * new Line.
 */
package tv.athena.live.streamaudience.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.JsonUtils;

/**
 * 线路数据json解析
 */
public class JsonLineStruct {

    public static final String TAG = "JsonLineStruct";

    /**
     * One static Gson instance is shared by all parse calls.
     */
    public static Gson gson = new Gson();

    public static JsonLineInfoList fromJson(String json) {
        if (FP.isEmptyText(json)) {
            return null;
        }
        try {
            JsonLineInfoList lineInfoList = gson.fromJson(json, JsonLineInfoList.class);
            YLKLog.info(TAG, "fromJson: json:%s\n, list:%s", json, lineInfoList);
            return lineInfoList;
        } catch (Throwable e) {
            // Any Throwable thrown while parsing is logged and turned into a null result rather
            // than rethrown.
            YLKLog.error(TAG, "fromJson: error:", e);
        }
        return null;
    }

    /**
     * Returns null when no address can be selected. When cdnInfo is missing, the line keeps
     * lineSeq, weight, stage and reason but gets no URL fields.
     */
    public static StreamLineInfo.Line toLine(JsonLineInfoList lineList, String streamKey) {
        JsonAddrInfo lineInfo = select(lineList);
        if (lineInfo == null) {
            YLKLog.info(TAG, "toLine: null lineInfo");
            return null;
        }
        StreamLineInfo.Line line = new StreamLineInfo.Line(lineInfo.lineSeq, streamKey);
        line.weight = lineInfo.weight;

        if (lineInfo.cdnInfo != null) {
            line.url = lineInfo.cdnInfo.url;
            line.urlId = lineInfo.cdnInfo.urlId;
            line.isP2p = lineInfo.cdnInfo.isP2p;
            line.isQuic = lineInfo.cdnInfo.isQuic;
            line.urlType = lineInfo.cdnInfo.urlType;

            // The nested "json" string is parsed a second time into ExtendJson; reportJson is
            // stored unparsed.
            line.setExtendJson(JsonUtils.fromJsonString(lineInfo.cdnInfo.json, StreamLineInfo.ExtendJson.class));
            line.setReportJson(lineInfo.cdnInfo.reportJson);
        } else {
            YLKLog.warn(TAG, "toLine: lineInfo.cdnInfo is null");
        }
        line.stage = lineInfo.stage;
        line.reason = lineInfo.reason;
        YLKLog.info(TAG, "toLine: streamKey:%s, line:%s", streamKey, line);
        return line;
    }

    public static JsonAddrInfo select(JsonLineInfoList from) {
        // A null list, or a null line_addrs value in the JSON, ends up in the empty branch.
        List<JsonAddrInfo> list = from == null ? null : from.streamList;
        if (FP.isEmptyCollection(list)) {
            YLKLog.warn(TAG, "select: empty list:%s", from);
            return null;
        }

        // 只有一条线路时直接返回
        if (list.size() == 1) {
            JsonAddrInfo result = list.get(0);
            YLKLog.info(TAG, "select: only one line, result:%s", result);
            return result;
        }

        // 权重随机
        List<Integer> posList = new ArrayList<>(list.size());
        int sum = 0;
        for (JsonAddrInfo info : list) {
            posList.add(sum + info.weight);
            sum += info.weight;
        }

        // fallback
        if (sum <= 0) {
            JsonAddrInfo result = list.get(0);
            YLKLog.info(TAG, "select: total invalid, select first:%s", result);
            return result;
        }

        int index = 0;
        // Seeded from the clock on every call. For example, with bounds 2, 2 and 5, a draw of 0 or
        // 1 selects index 0 and a draw of 2 to 4 selects index 2.
        int random = new Random(System.currentTimeMillis()).nextInt(sum);
        for (int i = 0; i < posList.size(); i++) {
            int t = posList.get(i);
            if (random < t) {
                index = i;
                break;
            }
        }
        JsonAddrInfo result = list.get(index);
        YLKLog.info(TAG, "select: from:%s \n index:%d, random:%d, result:%s", from, index, random, result);
        return result;
    }

    public static class JsonLineInfoList {
        /**
         * Gson maps the snake_case keys here. The initialised list leaves streamList non-null when
         * the key is absent.
         */
        @SerializedName("line_addrs")
        public List<JsonAddrInfo> streamList = new ArrayList<>(5);

        @Override
        public String toString() {
            return "JsonLineInfoList{" +
                    "streamList=" + streamList +
                    '}';
        }
    }

    public static class JsonAddrInfo {
        @SerializedName("line_seq")
        public int lineSeq;
        @SerializedName("reason")
        public String reason;
        @SerializedName("stage")
        public String stage;
        @SerializedName("weight")
        public int weight;
        @SerializedName("cdn_info")
        public CdnInfo cdnInfo;

        @Override
        public String toString() {
            return "JsonAddrInfo{" +
                    "lineSeq=" + lineSeq +
                    ", reason='" + reason + '\'' +
                    ", cdnInfo=" + cdnInfo +
                    ", weight=" + weight +
                    ", stage='" + stage + '\'' +
                    '}';
        }

        /**
         * isQuic and isP2p are ints here and are copied into Line without any conversion.
         */
        public static class CdnInfo {
            @SerializedName("url_id")
            public int urlId;
            @SerializedName("url")
            public String url;
            @SerializedName("provider_id")
            public int providerId;
            @SerializedName("url_type")
            public int urlType;
            @SerializedName("is_quic")
            public int isQuic;
            @SerializedName("is_p2p")
            public int isP2p;
            @SerializedName("report_json")
            public String reportJson;
            @SerializedName("json")
            public String json;

            @Override
            public String toString() {
                return "CdnInfo{" +
                        "urlId=" + urlId +
                        ", url='" + url + '\'' +
                        ", providerId=" + providerId +
                        ", urlType=" + urlType +
                        ", isQuic=" + isQuic +
                        ", isP2p=" + isP2p +
                        ", reportJson=" + reportJson +
                        ", json='" + json + '\'' +
                        '}';
            }
        }
    }
}
