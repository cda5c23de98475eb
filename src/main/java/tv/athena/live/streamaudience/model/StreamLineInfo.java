/*
 * Holds the playback lines of a stream: a flat list lineHasUrlList of lines that carry a URL, a
 * per-streamKey map of line lists, and an optional URL expiry time. Static factories turn protocol
 * replies into an instance: createFromLineList fills the map for one stream key,
 * createFromAvpInfoRes and createFromAvpInfoResWithExpiry fill the flat list, and
 * createFromAvpInfoResMulti fills the map from multi-address replies. All factories except
 * createFromAvpInfoResWithExpiry order their lines by line number through sortLines. Each Line is
 * a mutable record built through chained setters that return this, and print writes a readable
 * dump of the whole structure into a caller's StringBuilder.
 */
package tv.athena.live.streamaudience.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.JsonUtils;

/**
 * 标记拉流线路信息
 *
 */
public class StreamLineInfo {
    /**
     * Log tag for the error messages the factories write when they reject input.
     */
    public static final String TAG = "StreamLineInfo";

    /**
     * key:streamKey, value:该流的线路列表
     */
    public Map<String, List<Line>> streamKeyLineMap = new HashMap<>(4);

    /**
     * 有拉流url的线路
     */
    public List<Line> lineHasUrlList = new ArrayList<>();

    /**
     * 线路URL的过期时间(毫秒)，由当前时间+有效时长得到，-1表示未设置
     */
    public long expiredTimeMillis = -1;

    /**
     * 线路信息
     */
    public static class Line {
        /**
         * Line number; sortLines orders lines by ascending value of this field, and it takes part
         * in equals and hashCode.
         */
        public final int no;

        public final String streamKey;

        public String stage;

        public int isP2p;

        /**
         * 线路排序
         */
        public int printSort;

        public String printName;

        public String url;

        public String reason;

        public int urlId;

        public int urlType; // url类型

        /**
         * 是否支持quic, 默认为1
         */
        public int isQuic = 1;

        /**
         * 线路权重
         */
        public int weight;

        /**
         * 是否为备选线路
         */
        public boolean isBackupLine = false;

        /**
         * 线路扩展字段
         */
        public ExtendJson extendJson;

        /**
         * 上报用的json
         */
        public String reportJson;

        /**
         * Only the line number and stream key are fixed at construction; every other field starts
         * at its Java default (isQuic at 1) and is filled through the chained setters.
         */
        public Line(int aNo, String key) {
            this.streamKey = key;
            this.no = aNo;
        }

        /**
         * Builds a new Line with every field carried over through the setters; the ExtendJson
         * object is shared with the original rather than duplicated, so changing its audioOnlyFlag
         * shows in both lines.
         */
        public Line copy() {
            final Line line = new Line(no, streamKey);
            line.setWeight(weight)
                    .setBackupLine(this.isBackupLine)
                    .setP2p(this.isP2p)
                    .setQuic(isQuic)
                    .setPrintName(printName)
                    .setPrintSort(printSort)
                    .setReason(reason)
                    .setStage(stage)
                    .setUrl(url)
                    .setUrlId(urlId)
                    .setUrlType(urlType)
                    .setExtendJson(extendJson)
                    .setReportJson(reportJson);
            return line;
        }

        public Line setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Line setPrintSort(int printSort) {
            this.printSort = printSort;
            return this;
        }

        public Line setStage(String stage) {
            this.stage = stage;
            return this;
        }

        public Line setUrlType(int urlType) {
            this.urlType = urlType;
            return this;
        }

        /**
         * Two lines are equal when no, printSort, urlId, streamKey, stage, printName and url all
         * match; reason, weight, isP2p, urlType, isQuic, isBackupLine, extendJson and reportJson
         * are ignored, so lines differing only in those count as the same in lists and maps.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Line.class != o.getClass()) return false;

            Line line = (Line) o;

            if (no != line.no) return false;
            if (printSort != line.printSort) return false;
            if (urlId != line.urlId) return false;
            if (streamKey != null ? !streamKey.equals(line.streamKey) : line.streamKey != null) return false;
            if (stage != null ? !stage.equals(line.stage) : line.stage != null) return false;
            if (printName != null ? !printName.equals(line.printName) : line.printName != null)
                return false;
            return url != null ? url.equals(line.url) : line.url == null;

        }

        public Line setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        /**
         * Hashes exactly the fields equals compares, in a 31-multiplier chain with null taken as
         * 0, so equal lines always hash alike.
         */
        @Override
        public int hashCode() {
            int result = no;
            result = 31 * result + (streamKey != null ? streamKey.hashCode() : 0);
            result = 31 * result + (stage != null ? stage.hashCode() : 0);
            result = 31 * result + printSort;
            result = 31 * result + (printName != null ? printName.hashCode() : 0);
            result = 31 * result + (url != null ? url.hashCode() : 0);
            result = 31 * result + urlId;
            return result;
        }

        @Override
        public String toString() {
            return "Line{" +
                    "no=" + no +
                    ", streamKey='" + streamKey + '\'' +
                    ", stage='" + stage + '\'' +
                    ", isP2p=" + isP2p +
                    ", printSort=" + printSort +
                    ", printName='" + printName + '\'' +
                    ", url='" + url + '\'' +
                    ", reason='" + reason + '\'' +
                    ", urlId=" + urlId +
                    ", urlType=" + urlType +
                    ", isQuic=" + isQuic +
                    ", weight=" + weight +
                    ", isBackupLine=" + isBackupLine +
                    ", reportJson=" + reportJson +
                    ", extendJson=" + extendJson +
                    '}';
        }


        public Line setQuic(int isQuic) {
            this.isQuic = isQuic;
            return this;
        }

        public Line setReportJson(String reportJson) {
            this.reportJson = reportJson;
            return this;
        }

        public Line setUrlId(int urlId) {
            this.urlId = urlId;
            return this;
        }

        public Line setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Appends the same fields as toString straight into the caller's builder, so a whole
         * StreamLineInfo can be dumped without building a string per line.
         */
        public void print(StringBuilder stringBuilder) {
            stringBuilder.append("Line{")
                    .append("no=").append(no)
                    .append(", streamKey='").append(streamKey)
                    .append(", stage='").append(stage)
                    .append(", isP2p=").append(isP2p)
                    .append(", printSort=").append(printSort)
                    .append(", printName='").append(printName)
                    .append(", url='").append(url)
                    .append(", reason='").append(reason)
                    .append(", urlId=").append(urlId)
                    .append(", urlType=").append(urlType)
                    .append(", isQuic=").append(isQuic)
                    .append(", weight=").append(weight)
                    .append(", isBackupLine=").append(isBackupLine)
                    .append(", extendJson=").append(extendJson)
                    .append(", reportJson=").append(reportJson)
                    .append('}');
        }

        public Line setBackupLine(boolean backupLine) {
            isBackupLine = backupLine;
            return this;
        }

        public Line setPrintName(String printName) {
            this.printName = printName;
            return this;
        }

        public Line setP2p(int isP2p) {
            this.isP2p = isP2p;
            return this;
        }

        public Line setExtendJson(ExtendJson extendJson) {
            this.extendJson = extendJson;
            return this;
        }
    }

    /**
     * Parsed by JsonUtils from each address's extendJson string; the SerializedName maps the JSON
     * key audio_only_flag onto audioOnlyFlag.
     */
    public static class ExtendJson {
        @SerializedName("audio_only_flag")
        public String audioOnlyFlag; // 纯音频标记

        @Override
        public String toString() {
            return "ExtendJson{" +
                    "audioOnlyFlag='" + audioOnlyFlag + '\'' +
                    '}';
        }
    }

    /**
     * Builds the flat lineHasUrlList from a single-address reply and stamps an absolute expiry;
     * returns null if the reply or its address map is null. Every entry yields a Line marked as a
     * backup line with the fixed print name and a printSort equal to its position in the map's
     * iteration order, and the list is left in that order, not sorted.
     */
    public static StreamLineInfo createFromAvpInfoResWithExpiry(StreamCliMsg2CThunder.AvpInfoRes infoRes,
                                                                int validTime/*单位秒*/) {
        if (infoRes == null || infoRes.addressMap == null)
            return null;
        StreamLineInfo lineInfo = new StreamLineInfo();
        // A zero or negative validTime keeps -1, meaning no expiry; otherwise seconds become
        // milliseconds, so validTime 30 at a current time of 1000000 ms gives 1030000.
        if (validTime <= 0)
            lineInfo.expiredTimeMillis = -1;
        else
            lineInfo.expiredTimeMillis = System.currentTimeMillis() + (validTime * 1000);
        // Counter that becomes printSort: the first entry visited gets 0, the next 1, and so on.
        int index = 0;
        for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo> entry :
                infoRes.addressMap.entrySet()) {
            String streamKey = entry.getKey();
            // Defaults kept when the entry value or its address is null: such an entry still
            // produces a line with number 0, empty url and reason, and null stage, urlId 0 and no
            // ExtendJson.
            int line = 0;
            String stage = null;
            String reason = "";
            int urlId = 0;
            String url = "";
            int urlType = 0;
            int isP2p = 0;
            String reportJson = null;
            ExtendJson extendJson = null;

            if (entry.getValue() != null && entry.getValue().address != null) {
                line = entry.getValue().lineNo;
                reason = entry.getValue().reason;
                urlId = entry.getValue().address.urlId;
                url = entry.getValue().address.url;
                stage = entry.getValue().stage;
                urlType = entry.getValue().address.urlType;
                isP2p = entry.getValue().address.isP2p;
                extendJson = JsonUtils.fromJsonString(entry.getValue().address.extendJson, ExtendJson.class);
                reportJson = entry.getValue().address.reportJson;
            }

            Line streamLine = new Line(line, streamKey)
                    .setStage(stage)
                    .setPrintSort(index)
                    .setPrintName("备选线路")
                    .setUrl(url)
                    .setReason(reason)
                    .setUrlId(urlId)
                    .setBackupLine(true)
                    .setP2p(isP2p)
                    .setUrlType(urlType)
                    .setExtendJson(extendJson)
                    .setReportJson(reportJson);
            // Only the flat list is filled; streamKeyLineMap stays empty for objects built here.
            lineInfo.lineHasUrlList.add(streamLine);
            index++;
        }
        return lineInfo;
    }

    /**
     * Compares only the map and the flat list; expiredTimeMillis is ignored, so the same lines
     * with different expiry times count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || StreamLineInfo.class != o.getClass()) return false;

        StreamLineInfo that = (StreamLineInfo) o;

        if (streamKeyLineMap != null ? !streamKeyLineMap.equals(that.streamKeyLineMap) : that.streamKeyLineMap != null)
            return false;
        return lineHasUrlList != null ? lineHasUrlList.equals(that.lineHasUrlList) : that.lineHasUrlList == null;

    }

    /**
     * Hashes the same two collections equals compares, leaving out expiredTimeMillis.
     */
    @Override
    public int hashCode() {
        int result = streamKeyLineMap != null ? streamKeyLineMap.hashCode() : 0;
        result = 31 * result + (lineHasUrlList != null ? lineHasUrlList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StreamLineInfo{" +
                "streamKeyLineMap=" + streamKeyLineMap +
                ", lineHasUrlList=" + lineHasUrlList +
                ", expiredTimeMillis=" + expiredTimeMillis +
                '}';
    }




    /**
     * Sorts the given list in place by ascending line number; Collections.sort is stable, so lines
     * sharing a number keep their relative order. For numbers 3, 1, 2 the result is 1, 2, 3.
     */
    public static void sortLines(List<Line> linesWithUrls) {
        Collections.sort(linesWithUrls, new Comparator<Line>() {
            @Override
            public int compare(Line o1, Line o2) {
                return o1.no - o2.no;
            }
        });
    }


    /**
     * Builds streamKeyLineMap with one entry for the given key, holding one Line per LineInfo that
     * carries only number, printSort and print name, with no URL. Returns null on a null list
     * (logged), on a null or empty lines array (not logged), or on an empty stream key (logged).
     */
    public static StreamLineInfo createFromLineList(String streamKey, StreamCliMsg2CThunder.LineInfoList lineInfoList) {
        if (lineInfoList == null) {
            YLKLog.error(TAG, "createFromLineList: null lineList");
            return null;
        }

        if (lineInfoList.lines == null || lineInfoList.lines.length == 0) {
            return null;
        }

        if (FP.isEmptyText(streamKey)) {
            YLKLog.error(TAG, "createFromLineList: empty streamKey");
            return null;
        }
        StreamLineInfo streamLineInfo = new StreamLineInfo();

        for (StreamCliMsg2CThunder.LineInfo lineInfo : lineInfoList.lines) {
            Line line = new Line(lineInfo.lineNo, streamKey)
                    .setPrintSort(lineInfo.printSort)
                    .setPrintName(lineInfo.printName);
            // Every LineInfo goes under the same key, so the list is created on the first pass and
            // reused afterwards.
            List<Line> lines = streamLineInfo.streamKeyLineMap.get(streamKey);
            if (lines == null) {
                lines = new ArrayList<>(4);
                streamLineInfo.streamKeyLineMap.put(streamKey, lines);
            }
            lines.add(line);
        }

        //对线路列表排序
        for (List<Line> lines : streamLineInfo.streamKeyLineMap.values()) {
            // Ordering uses the line number, not printSort, so lines numbered 2 and 1 end up as 1
            // then 2 whatever their printSort values are.
            sortLines(lines);
        }
        return streamLineInfo;
    }


    /**
     * Builds the flat lineHasUrlList with one Line per address-map entry that has a non-null value
     * and address, then sorts it by line number; expiredTimeMillis stays -1 and isBackupLine stays
     * false.
     */
    public static StreamLineInfo createFromAvpInfoRes(StreamCliMsg2CThunder.AvpInfoRes avpInfoRes) {
        if (avpInfoRes == null || avpInfoRes.addressMap == null) {
            YLKLog.error(TAG, "createFromAvpInfoRes: null avpInfoRes or streamLineAddr");
            return null;
        }

        StreamLineInfo streamLineInfo = new StreamLineInfo();

        for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo> entry : avpInfoRes.addressMap.entrySet()) {
            StreamCliMsg2CThunder.LineAddressInfo lineAddressInfo = entry.getValue();
            // Entries without address data are dropped here instead of becoming placeholder lines
            // as in createFromAvpInfoResWithExpiry.
            if (lineAddressInfo == null || lineAddressInfo.address == null) {
                continue;
            }
            String streamKey = entry.getKey();
            Line line = new Line(lineAddressInfo.lineNo, streamKey);
            line.setUrl(lineAddressInfo.address.url);
            line.setStage(lineAddressInfo.stage);
            line.setUrlId(lineAddressInfo.address.urlId);
            line.setReason(lineAddressInfo.reason);
            line.setWeight(lineAddressInfo.weight);
            // This second setReason replaces the value set two calls above, so the line keeps the
            // address-level reason.
            line.setReason(lineAddressInfo.address.reason);
            line.setUrlType(lineAddressInfo.address.urlType);
            line.setP2p(lineAddressInfo.address.isP2p);
            line.setExtendJson(JsonUtils.fromJsonString(lineAddressInfo.address.extendJson, ExtendJson.class));
            line.setReportJson(lineAddressInfo.address.reportJson);
            streamLineInfo.lineHasUrlList.add(line);
        }
        sortLines(streamLineInfo.lineHasUrlList);
        return streamLineInfo;
    }

    /**
     * Builds streamKeyLineMap from a reply that carries a list of addresses per stream key, one
     * Line per address, and sorts each list by line number; returns null, with a log, when the
     * reply or its line map is null.
     */
    public static StreamLineInfo createFromAvpInfoResMulti(StreamCliMsg2CThunder.AvpInfoResMulti avpInfoRes) {
        if (avpInfoRes == null || avpInfoRes.lineMap == null) {
            YLKLog.error(TAG, "createFromAvpInfoResMulti: null or streamLineAddrList == null");
            return null;
        }

        StreamLineInfo streamLineInfo = new StreamLineInfo();

        for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfoList> entry : avpInfoRes.lineMap.entrySet()) {
            final StreamCliMsg2CThunder.LineAddressInfoList lineAddressList = entry.getValue();
            // Keys whose address list is null or empty get no map entry at all.
            if (lineAddressList == null || lineAddressList.addresses == null || lineAddressList.addresses.length == 0) {
                continue;
            }
            String streamKey = entry.getKey();
            List<Line> lineList = new ArrayList<>();
            for (StreamCliMsg2CThunder.LineAddressInfo lineAddressInfo : lineAddressList.addresses) {
                // Addresses without an address part are skipped; if every one is skipped, the key
                // still maps to an empty list.
                if (lineAddressInfo.address == null) {
                    continue;
                }
                // As in createFromAvpInfoRes, the address-level reason set second replaces the
                // line-level one.
                Line line = new Line(lineAddressInfo.lineNo, streamKey)
                        .setUrl(lineAddressInfo.address.url)
                        .setStage(lineAddressInfo.stage)
                        .setUrlId(lineAddressInfo.address.urlId)
                        .setReason(lineAddressInfo.reason)
                        .setReason(lineAddressInfo.address.reason)
                        .setWeight(lineAddressInfo.weight)
                        .setP2p(lineAddressInfo.address.isP2p)
                        .setUrlType(lineAddressInfo.address.urlType)
                        .setExtendJson(JsonUtils.fromJsonString(lineAddressInfo.address.extendJson, ExtendJson.class))
                        .setReportJson(lineAddressInfo.address.reportJson);
                lineList.add(line);
            }
            streamLineInfo.streamKeyLineMap.put(streamKey, lineList);
        }
        for (List<Line> lines : streamLineInfo.streamKeyLineMap.values()) {
            sortLines(lines);
        }
        return streamLineInfo;
    }


    /**
     * The map is rendered through Line.toString, while each flat-list line goes through Line.print
     * followed by a comma, with null entries written as "null line" and a null or empty list as
     * [].
     */
    public void print(StringBuilder stringBuilder) {
        stringBuilder.append("StreamLineInfo{");
        stringBuilder.append("streamKeyLineMap=").append(streamKeyLineMap);
        stringBuilder.append(",lineHasUrlList=");
        if (FP.isEmptyCollection(lineHasUrlList)) {
            stringBuilder.append("[]");
        } else {
            for (Line line : lineHasUrlList) {
                if (line != null) {
                    line.print(stringBuilder);
                } else {
                    stringBuilder.append("null line");
                }
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("}");
    }
}
