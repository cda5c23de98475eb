/*
 * Groups the payload types that player messages carry in PlayerMessage.obj. Each is a small
 * public-field holder, and most are built fully by their constructor. All of them have a toString
 * so dispatch logs can print the payload. Several copy or convert their input as they are built.
 * CdnPlayLineInfo copies fields from a stream line and removes the query part of its URL. The
 * map-holding types copy the caller's map or start with an empty one. LiveStreamSeiData defines
 * equality by content. The static toHexString formats SEI bytes for logs.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.player.bean.ATHLiveMixVideoInfo;
import tv.athena.live.streamaudience.audience.fortest.FastLineInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.thunderapi.AthThunderEventHandler;

/**
 * 播放消息携带的参数对象
 */
public class PlayerMessageObj {

    /**
     * 远端音频统计信息
     */
    public static class RemoteAudioStatsArray {
        /**
         * Keys are Strings, and each value is the audio stats object defined by the Thunder event
         * handler API.
         */
        public Map<String, AthThunderEventHandler.RemoteAudioStats> remoteAudioStatsMap = new HashMap<>();

        @Override
        public String toString() {
            return "RemoteAudioStatsArray{" +
                    "mRemoteAudioStatsMap=" + remoteAudioStatsMap +
                    '}';
        }
    }

    /**
     * 视频画面丢失统计
     */
    public static class VideoViewLossNotifyInfo {
        /**
         * 统计项
         */
        public Map<Integer, Integer> statMap = new HashMap<>();
        /**
         * Output has the form "VideoViewLossNotifyInfo{statMap= ( 1:5, 2:7,) }", with a space
         * before and a comma after every entry. Entries appear in HashMap iteration order, not
         * sorted by key.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("VideoViewLossNotifyInfo{statMap= (");
            for(Map.Entry<Integer, Integer> entry : statMap.entrySet()) {
                sb.append(" ").append(entry.getKey()).append(":").append(entry.getValue()).append(",");
            }
            sb.append(") }");
            return sb.toString();
        }
    }

    /**
     * 观看统计信息
     */
    public static class VideoViewerStatInfo {

        /**
         * 用户id
         */
        public long uid;

        /**
         * 房间统计项
         */
        public Map<Integer, Integer> statMap = new HashMap<>();


        /**
         * 流统计项
         */
        public Map<Long, StreamStatInfo> streamMap = new HashMap<>();

        /**
         * Each instance starts with uid 0 and two empty maps of its own, so instances never share
         * a map.
         */
        public VideoViewerStatInfo () {
            uid = 0;
            statMap = new HashMap<>();
            streamMap = new HashMap<>();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("VideoViewerStatInfo{");
            sb.append("uid=").append(uid).append(", ");
            sb.append("statMap= (");
            for(Map.Entry<Integer, Integer> entry : statMap.entrySet()) {
                sb.append(" ").append(entry.getKey()).append(":").append(entry.getValue()).append(",");
            }
            sb.append("), ");
            sb.append("streamMap= (");
            for(Map.Entry<Long, StreamStatInfo> entry : streamMap.entrySet()) {
                // Each streamMap value must be non-null, because toString is called on it
                // directly. Entries here end with a space, while statMap entries end with a comma.
                sb.append(" ").append(entry.getKey()).append(":").append(entry.getValue().toString()).append(" ");
            }
            sb.append(") }");
            return sb.toString();
        }
    }

    /**
     * 流统计信息
     */
    public static class StreamStatInfo {

        /**
         * 统计项
         */
        public Map<Integer, Integer> dataMap = new HashMap<>();

        /**
         * Every StreamStatInfo gets its own empty dataMap.
         */
        public StreamStatInfo () {
            dataMap = new HashMap<>();
        }

        @Override
        public String toString() {
            // Uses the same " key:value," layout as the stat maps above, in HashMap iteration
            // order.
            StringBuilder sb = new StringBuilder();
            sb.append("StreamStatInfo{");
            sb.append("dataMap= (");
            for(Map.Entry<Integer, Integer> entry : dataMap.entrySet()) {
                sb.append(" ").append(entry.getKey()).append(":").append(entry.getValue()).append(",");
            }
            sb.append(") }");
            return sb.toString();
        }
    }

    /**
     * flv http 状态信息
     */
    public static class FlvHttpStatusInfo {
        /**
         * 直播流没有开始
         */
        public static final int STATUS_IDLE = 0;

        /**
         * 直播流加载中
         */
        public static final int STATUS_LOADING = 1;

        /**
         * 直播流加载成功
         */
        public static final int STATUS_SUCCESS = 2;

        /**
         * 直播流加载失败
         */
        public static final int STATUS_FAILED = 3;


        /**
         * 直播流加载失败，普通http加载失败。
         */
        @Deprecated
        public static final int STATUS_LEGACY = 4;


        /**
         * 用户id
         */
        public long uid = 0L;

        /**
         * 流id
         */
        public int publishId = 0;

        /**
         * 线路id
         */
        public int flvId = 0;

        /**
         * 直播流状态
         * {@link #STATUS_IDLE}
         * {@link #STATUS_LOADING}
         * {@link #STATUS_SUCCESS}
         * {@link #STATUS_FAILED}
         * {@link #STATUS_LEGACY}
         */
        public int status = STATUS_IDLE;

        /**
         * cdn线路地址
         */
        public String flvIp = "";

        /**
         * 直播流状态json字符串
         */
        public String flvJson = "";


        /**
         * Leaves every field at its declared default: uid 0, publishId and flvId 0, status
         * STATUS_IDLE, and empty flvIp and flvJson.
         */
        public FlvHttpStatusInfo() {
        }

        @Override
        public String toString() {
            return "FlvHttpStatusInfo{" +
                    "uid=" + uid +
                    ", publishId=" + publishId +
                    ", flvId=" + flvId +
                    ", status=" + status +
                    ", flvIp=" + flvIp +
                    ", flvJson=" + flvJson +
                    '}';
        }

        /**
         * flvJson is not set here and keeps its default empty string. flvIp is stored as given and
         * may be null.
         */
        public FlvHttpStatusInfo(long uid, int publishId, int flvId, int status, String flvIp) {
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.status = status;
            this.flvIp = flvIp;
        }
    }

    /**
     * cdn线路信息
     */
    public static class CdnPlayLineInfo {

        /**
         * 直播流的地址id
         */
        public int urlId;

        /**
         * 直播流的线路地址类型
         */
        public int urlType;

        /**
         * 线路地址（不含参数）
         */
        public String urlDomain;

        /**
         * 线路号
         */
        public int lineNo;

        /**
         * 线路号选择原因
         */
        public String reason;

        /**
         * 线路阶段
         */
        public String stage;

        /**
         * p2p 是否开启
         */
        public boolean isP2pEnable;

        /**
         * 快速链接线路信息
         */
        public FastLineInfo fastLineInfo;

        /**
         * When srcLineInfo is null, urlId, urlType and lineNo stay 0 and reason, stage and
         * urlDomain stay null. fastLineInfo is stored by reference, and p2pEnable is copied either
         * way.
         */
        public CdnPlayLineInfo(StreamLineInfo.Line srcLineInfo, FastLineInfo srcFastInfo, boolean p2pEnable) {

            if (srcLineInfo != null) {
                this.urlId = srcLineInfo.urlId;
                this.lineNo = srcLineInfo.no;
                this.reason = srcLineInfo.reason;
                this.urlType = srcLineInfo.urlType;
                this.stage = srcLineInfo.stage;
                this.urlDomain = stripQuery(srcLineInfo.url); // urlDomain 非必须，去除地址携带的参数信息.

            }
            this.fastLineInfo = srcFastInfo;
            this.isP2pEnable = p2pEnable;
        }

        /**
         * 去除地址问号及其后的参数
         */
        private String stripQuery(String src) {
            // Returns an empty string for null or empty input. Otherwise it keeps everything
            // before the first question mark, so "abc/def?x=1" becomes "abc/def", and a string
            // with no question mark is returned unchanged.
            if (FP.isEmpty((CharSequence) src)) {
                return "";
            }

            int queryIndex = src.indexOf("?");
            if (queryIndex < 0) {
                return src;
            }
            return src.substring(0, queryIndex);
        }

        private String extractDomain(String src) {
            if (FP.isEmpty((CharSequence) src)) {
                return "";
            }
            int httpLength = "http://".length();
            int httpsLength = "https://".length();
            int httpIndex = src.indexOf("http://");
            int findLength = httpLength;
            if (httpIndex == -1) {
                httpIndex = src.indexOf("https://");
                findLength = httpsLength;
            }
            if (httpIndex == -1) {
                return "";
            }
            // The search for '/' starts at the prefix length counted from the start of the string,
            // and the result runs from index 0 up to that slash.
            int tailSplitIndex = src.indexOf('/', findLength);
            return src.substring(0, tailSplitIndex);
        }

        @Override
        public String toString() {
            return "CdnPlayLineInfo{" +
                    "urlId=" + urlId +
                    ", urlType=" + urlType +
                    ", urlDomain='" + urlDomain + '\'' +
                    ", lineNo=" + lineNo +
                    ", reason='" + reason + '\'' +
                    ", stage='" + stage + '\'' +
                    ", isP2pEnable='" + isP2pEnable + '\'' +
                    ", fastLineInfo=" + fastLineInfo +
                    '}';
        }
    }


    /**
     * cdn播放器附加信息
     */
    public static class CdnPlayerExtraInfo {
        /**
         * 消息类型
         */
        public final int type;

        /**
         * 数值段1
         */
        public final long p1;

        /**
         * 数值段2
         */
        public final long p2;

        /**
         * 数值段3
         */
        public final long p3;

        /**
         * 字符串段
         */
        public final String str;

        /**
         * 对象信息段
         */
        public final Object obj;


        /**
         * All six fields are final, so an instance cannot change after construction. How p1 to p3,
         * str and obj are read depends on type.
         */
        public CdnPlayerExtraInfo(int type, long p1, long p2, long p3, String str, Object obj) {
            this.type = type;
            this.p1 = p1;
            this.p2 = p2;
            this.p3 = p3;
            this.str = str;
            this.obj = obj;
        }

        @Override
        public String toString() {
            return "CdnPlayerExtraInfo{" +
                    "type=" + type +
                    ", p1=" + p1 +
                    ", p2=" + p2 +
                    ", p3=" + p3 +
                    ", str='" + str + '\'' +
                    ", obj=" + obj +
                    '}';
        }
    }

    /**
     * 视频尺寸信息
     */
    public static class VideoSizeInfo {
        /**
         * 流id
         */
        public String uid;

        /**
         * 流的视频宽度
         */
        public int width;

        /**
         * 流的视频高度
         */
        public int height;

        /**
         * The defaults set first are replaced right away, so the final values are exactly the
         * arguments, including a null uid.
         */
        public VideoSizeInfo(String uid, int width, int height) {
            this.uid = "";
            this.width = 0;
            this.height = 0;
            this.uid = uid;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "VideoSizeInfo{" +
                    "uid=" + uid +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }

    }

    /**
     * 频道音频状态信息
     */
    public static class ChannelAudioStateInfo {


        /**
         * 音频开始
         */
        public static final int STATE_STARTED = 1;

        /**
         * 音频停止
         */
        public static final int STATE_STOPPED = 2;


        /**
         * 音频失败
         */
        public static final int STATE_FAILED = 3;

        /**
         * 频道sid
         */
        public long sid;

        /**
         * 频道subSid
         */
        public long subSid;

        /**
         * 频道音频状态
         * {@link #STATE_STARTED}
         * {@link #STATE_STOPPED}
         * {@link #STATE_FAILED}
         */
        public int state;

        /**
         * state is expected to be one of the STATE_ constants but is stored without any check.
         */
        public ChannelAudioStateInfo(long sid, long subSid, int state) {
            this.sid = sid;
            this.subSid = subSid;
            this.state = state;
        }

        @Override
        public String toString() {
            return "ChannelAudioStateInfo{" +
                    "sid=" + sid +
                    ", subSid=" + subSid +
                    ", state=" + state +
                    '}';
        }
    }

    /**
     * 直播音频流状态信息
     */
    public static class LiveAudioStreamStatusInfo {


        /**
         * 应用id
         */
        public int appId;

        /**
         * 状态
         */
        public int status;

        /**
         * 变化的uid数组
         */
        public String[] actualUids;

        /**
         * The array is stored by reference, so later changes by the caller show through this
         * object.
         */
        public LiveAudioStreamStatusInfo(int appId, int status, String[] actualUids) {
            this.appId = appId;
            this.status = status;
            this.actualUids = actualUids;
        }

        @Override
        public String toString() {
            // Arrays.toString prints the uids themselves rather than the array reference, and
            // prints "null" for a null array.
            return "LiveAudioStreamStatusInfo{" +
                    "appId=" + appId +
                    ", status=" + status +
                    ", actualUids=" + Arrays.toString(actualUids) +
                    '}';
        }
    }


    /**
     * 音量信息
     */
    public static class AudioRenderVolumeInfo {

        /**
         * 总音量
         */
        public int totalVolumes;

        /**
         * 频道声音
         */
        public List<AudioVolumeInfo> volumeInfos ;

        /**
         * Starts with totalVolumes 0 and an empty list. Callers add AudioVolumeInfo entries
         * afterwards.
         */
        public AudioRenderVolumeInfo () {
            volumeInfos = new ArrayList<>();
        }

        @Override
        public String toString() {
            return "AudioRenderVolumeInfo{" +
                    "mVolumeInfos=" + volumeInfos +
                    ", totalVolumes=" + totalVolumes +
                    '}';
        }
    }

    /**
     * 布局 sei 数据
     */
    public static class LiveLayoutSeiData {
        /**
         * 当前画布的宽
         */
        public int width;

        /**
         * 当前画布的高
         */
        public int height;

        /**
         * 缩放类型
         */
        public int scaleType;

        /**
         * 画布上的视频信息
         */
        public ArrayList<ATHLiveMixVideoInfo> videoInfos;

        /**
         * videoInfos is kept by reference, not copied.
         */
        public LiveLayoutSeiData( int width, int height, int scaleType, ArrayList<ATHLiveMixVideoInfo> videoInfos ) {
            this.width = width;
            this.height = height;
            this.scaleType = scaleType;
            this.videoInfos = videoInfos;
        }

        @Override
        public String toString() {
            return "LiveLayoutSeiData{" +
                    "width=" + width +
                    ", height=" + height +
                    ", scaleType=" + scaleType +
                    ", videoInfos=" + videoInfos +
                    '}';
        }
    }

    /**
     * 直播流 sei 数据
     */
    public static class LiveStreamSeiData {
        /**
         * uid takes no part in equals, hashCode or toString, so two SEI records that differ only
         * in uid are equal.
         */
        public String uid;

        /**
         * 流id
         */
        public long streamId;

        /**
         * sei 信息对应的时间戳
         */
        public int pts;

        /**
         * sei信息在本地渲染的时间戳
         */
        public int renderStamp;

        /**
         * payload 大小
         */
        public int payloadSize;

        /**
         * sei 数据列表
         */
        public List<byte[]> dataList = new ArrayList<>();

        @Override
        public boolean equals(Object o) {
            // The getClass comparison means an instance of a subclass is never equal to a
            // LiveStreamSeiData.
            if (this == o) return true;
            if (o == null || LiveStreamSeiData.class != o.getClass()) return false;

            LiveStreamSeiData that = (LiveStreamSeiData) o;

            if (streamId != that.streamId) return false;
            if (pts != that.pts) return false;
            if (renderStamp != that.renderStamp) return false;
            if (payloadSize != that.payloadSize) return false;
            // byte[] elements are compared by content, so equal bytes in different arrays are equal.
            if (that.dataList == null || dataList.size() != that.dataList.size()) {
                return false;
            }
            // Lists compare by position, so the same byte arrays in a different order are not
            // equal.
            for (int i = 0; i < dataList.size(); i++) {
                if (!Arrays.equals(dataList.get(i), that.dataList.get(i))) {
                    return false;
                }
            }

            return dataList.size() == that.dataList.size();
        }

        /**
         * @return int，由 streamId、pts、renderStamp 和 payloadSize 生成的值
         */
        @Override
        public int hashCode() {
            // Built from pts, renderStamp, streamId and payloadSize only, which all take part in
            // equals, so equal objects get equal hashes. For example, pts 1, renderStamp 2,
            // streamId 3 and payloadSize 4 give 1, then 33, then 1026, then 31810. The cast keeps
            // only the low 32 bits of streamId.
            int result = pts;
            result = 31 * result + renderStamp;
            result = 31 * result + ((int) streamId);
            result = 31 * result + payloadSize;
            return result;
        }

        @Override
        public String toString() {
            StringBuilder outStr = new StringBuilder();
            outStr.append("sei: LiveStreamSeiData")
                    .append(" streamId: ").append(streamId)
                    .append(", pts:").append(pts)
                    .append(" renderStamp:").append(renderStamp)
                    .append(", datasize:").append(dataList.size())
                    .append("，payload:").append(payloadSize);
            // Only the first SEI entry is printed. Its hex string is twice as long as the byte
            // array, so a 3-byte entry logs size 3 and then size 6.
            if (!dataList.isEmpty()) {
                String firstStr = toHexString(dataList.get(0));
                outStr.append(", data[0].size:").append(dataList.get(0).length)
                        .append(", data[0], size:").append(firstStr.length())
                        .append(", data:").append(toHexString(dataList.get(0)));
            }
            return outStr.toString();
        }
    }

    /**
     * 字节数组转十六进制字符串，null 返回空串
     */
    public static String toHexString(byte[] bytes) {
        // A null array gives an empty string, and an empty array also gives an empty string.
        if (bytes == null) {
            return "";
        }

        StringBuffer hexString = new StringBuffer();
        for (byte singleByte : bytes) {
            // Java bytes are signed, so masking with 0xFF maps each byte into 0 to 255. For
            // example, -1 becomes 255 and prints as "ff".
            int value = singleByte & 0xFF;
            // Integer.toHexString drops leading zeros, so values below 16 are padded to two
            // digits: 0x0A prints as "0a". This keeps every byte at exactly two characters, so
            // {0x0A, -1} becomes "0aff".
            if (value < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(value));
        }
        return hexString.toString();
    }


    /**
     * 观众音频参数
     */
    public static class AudienceAudioParams {
        public String params;

        /**
         * The string is stored as given, and null is allowed.
         */
        public AudienceAudioParams(String extraParams) {
            params = extraParams;
        }

        @Override
        public String toString() {
            return "AudienceAudioParams{" +
                    "params='" + params + '\'' +
                    '}';
        }
    }


    /**
     * 主播IP信息
     */
    public static class AnchorSysIpInfo {
        /**
         * 服务端IP类型
         */
        public int serverIpType;

        /**
         * 本地IP协议栈
         */
        public int localIpStack;

        /**
         * Both values are stored without checks. toString labels the object ThunderIpInfo.
         */
        public AnchorSysIpInfo(int serverIpType, int localIpStack) {
            this.serverIpType = serverIpType;
            this.localIpStack = localIpStack;
        }

        @Override
        public String toString() {
            return "ThunderIpInfo{" +
                    "serverIpType=" + serverIpType +
                    ", localIpStack=" + localIpStack +
                    '}';
        }
    }

    /**
     * 首帧可见信息
     */
    public static class FirstFrameSeeInfo {
        public String uid = ""; // 主播uid

        /**
         * uid is replaced by the argument, so a null argument overrides the empty-string default.
         */
        public FirstFrameSeeInfo(String uid){this.uid = uid;}

        @Override
        public String toString(){
            return "FirstFrameSeeInfo{" +
                    "uid=" + uid +
                    '}';
        }
    }

    /**
     * 视频播放延迟信息
     */
    public static class VideoPlayDelayInfo {
        public int playDelay = 0; // 视频播放延迟

        /**
         * playDelay is stored in whatever unit the sender uses. No conversion happens here.
         */
        public VideoPlayDelayInfo(int delay){this.playDelay = delay;}

        @Override
        public String toString(){
            return "VideoPlayDelayInfo{" +
                    "playDelay=" + playDelay +
                    '}';
        }
    }

    /**
     * cdn ip 信息
     */
    public static class CdnIpInfo {
        public String serverIp; // cdnip

        /**
         * The IP string is stored as given.
         */
        public CdnIpInfo(String serverIp){this.serverIp = serverIp;}

        @Override
        public String toString() {
            return "CdnIpInfo{" +
                    "serverIp='" + serverIp + '\'' +
                    '}';
        }
    }

    /**
     * flv解码器
     */
    public static class VideoDecoderInfo {

        /**
         * uid
         */
        public final String uid;

        /**
         * 解码器
         */
        public final Map<String, InnerInfo> map;

        /**
         * Starts with an empty map of initial capacity 2 that callers fill in afterwards.
         */
        public VideoDecoderInfo(String uid) {
            this.uid = uid;
            this.map = new HashMap<>(2);
        }

        /**
         * A null or empty map gives a fresh empty map. Otherwise the entries are copied into a new
         * HashMap, so later changes to the caller's map do not show here, while the InnerInfo
         * values themselves are shared.
         */
        public VideoDecoderInfo(String uid, Map<String, InnerInfo> map) {
            this.uid = uid;
            if (map == null || map.isEmpty()) {
                this.map = new HashMap<>(2);
            } else {
                this.map = new HashMap<>(map);
            }
        }

        @Override
        public String toString() {
            return "VideoDecoderInfo{" +
                    "uid='" + uid + '\'' +
                    ", map=" + map +
                    '}';
        }

        /**
         * 解码器信息
         */
        public static class InnerInfo {

            /**
             * 类型
             */
            public int type;

            /**
             * 解码器Id
             */
            public int codecId;

            /**
             * Both values are plain ints stored as given.
             */
            public InnerInfo(int type, int codecId) {
                this.type = type;
                this.codecId = codecId;
            }

            @Override
            public String toString() {
                return "InnerInfo{" +
                        "type=" + type +
                        ", codecId=" + codecId +
                        '}';
            }
        }
    }

    /**
     * 码率信息
     */
    public static class BitRateInfo {

        /**
         * 视频uid
         */
        public final String uid;

        /**
         * 视频码率信息
         */
        public final Map<String, Integer> map;

        /**
         * 音频码率信息
         */
        public final Map<String, Integer> audioMap;

        /**
         * Both maps start empty. The map field is final, but its contents can still be changed.
         */
        public BitRateInfo(String uid) {
            this.uid = uid;
            this.map = new HashMap<>(2);
            this.audioMap = new HashMap<>(2);
        }

        /**
         * The video map follows the same copy-or-empty rule as VideoDecoderInfo. audioMap always
         * starts empty, because neither constructor takes audio values.
         */
        public BitRateInfo(String uid, Map<String, Integer> map) {
            this.uid = uid;
            if (map == null || map.isEmpty()) {
                this.map = new HashMap<>(2);
            } else {
                this.map = new HashMap<>(map);
            }
            this.audioMap = new HashMap<>(2);
        }

        @Override
        public String toString() {
            return "BitRateInfo{" +
                    "uid='" + uid + '\'' +
                    ", map=" + map +
                    ", audioMap=" + audioMap +
                    '}';
        }
    }

    /**
     * fps
     */
    public static class FpsInfo {

        /**
         * 视频Uid
         */
        public final String uid;

        /**
         * 视频流fps
         */
        public final Map<String, Integer> map;

        /**
         * Starts with an empty fps map that callers fill in afterwards.
         */
        public FpsInfo(String uid) {
            this.uid = uid;
            this.map = new HashMap<>(2);
        }

        /**
         * A null or empty map gives a fresh empty map. Otherwise the entries are copied, so the
         * caller can keep changing its own map.
         */
        public FpsInfo(String uid, Map<String, Integer> map) {
            this.uid = uid;
            if (map == null || map.isEmpty()) {
                this.map = new HashMap<>(2);
            } else {
                this.map = new HashMap<>(map);
            }
        }

        @Override
        public String toString() {
            return "FpsInfo{" +
                    "uid='" + uid + '\'' +
                    ", map=" + map +
                    '}';
        }
    }

    /**
     * 音量调用参数
     */
    public static class AudioVolumeInfo {
        /**
         * 用户uid
         */
        public String uid;

        /**
         * 音量值
         */
        public int volume;

        /**
         * uid and volume are stored without checks.
         */
        public AudioVolumeInfo(String uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }

        @Override
        public String toString() {
            return "AudioVolumeInfo{" +
                    "uid='" + uid + '\'' +
                    ", volume=" + volume +
                    '}';
        }
    }
    /**
     * 切换拉流方式
     */
    public static class SwitchModeInfo {

        /**
         * 是否使用 audience 系统
         */
        public boolean useAudienceSystem = false;

        /**
         * Prints only the single flag.
         */
        @Override
        public String toString() {
            return "SwitchModeInfo{" +
                    "useAudienceSystem=" + useAudienceSystem +
                    '}';
        }
    }

    /**
     * 视频流状态
     */
    public static class VideoStreamStatus {

        /**
         * 视频uid
         */
        public String uid = "";

        /**
         * 是否来自恢复/暂停状态
         */
        public boolean fromResumePauseStatus = false;

        /**
         * fromResumePauseStatus keeps its default of false.
         */
        public VideoStreamStatus(String uid) {
            this.uid = uid;
        }

        /**
         * Both values come from the caller, and a null uid overrides the empty-string default.
         */
        public VideoStreamStatus(String uid, boolean fromResumePauseStatus) {
            this.uid = uid;
            this.fromResumePauseStatus = fromResumePauseStatus;
        }

        @Override
        public String toString() {
            return "VideoStreamStatus{" +
                    "uid='" + uid + '\'' +
                    ", fromResumePauseStatus=" + fromResumePauseStatus +
                    '}';
        }
    }

    /**
     * 启动cdn流的bean
     */
    public static class CdnVideoStreamPrepareStatus extends VideoStreamStatus {
        /**
         *cdn url
         */
        public String cdnUrl;

        /**
         * 是否需要纯音频
         */
        public boolean isOnlyAudio;

        /**
         * Delegates with isOnlyAudio set to false.
         */
        public CdnVideoStreamPrepareStatus(String uid, String cdnUrl) {
            this(uid, cdnUrl, false);
        }

        /**
         * Uses the one-argument parent constructor, so fromResumePauseStatus is always false for
         * this type.
         */
        public CdnVideoStreamPrepareStatus(String uid, String cdnUrl, boolean isOnlyAudio) {
            super(uid);
            this.cdnUrl = cdnUrl;
            this.isOnlyAudio = isOnlyAudio;
        }

        @Override
        public String toString() {
            // Prints the two inherited fields before the CDN-specific ones, and prints isOnlyAudio
            // in quotes.
            return "CdnVideoStreamPrepareStatus{" +
                    "uid='" + uid + '\'' +
                    ", fromResumePauseStatus=" + fromResumePauseStatus +
                    ", cdnUrl='" + cdnUrl + '\'' +
                    ", isOnlyAudio='" + isOnlyAudio + '\'' +
                    '}';
        }
    }

    /**
     * 网络连接改变的info
     */
    public static class NetLinkInfo {
        /**
         * 没有网络
         */
        public static final int LINK_TYPE_NONE = 0;

        /**
         * wifi网络
         */
        public static final int LINK_TYPE_WIFI = 1;

        /**
         * 移动网络
         */
        public static final int LINK_TYPE_MOBILE = 2;

        /**
         * 网络连接改变的info appId类型
         */
        public int appId = 0;

        /**
         * 网络连接改变的info 状态
         * {@link #LINK_TYPE_NONE}
         * {@link #LINK_TYPE_WIFI}
         * {@link #LINK_TYPE_MOBILE}
         */
        public int state = LINK_TYPE_NONE;

        /**
         * state is expected to be one of the LINK_TYPE_ constants but is stored without any check.
         * toString labels the object VideoLinkInfo.
         */
        public NetLinkInfo(int appId, int state) {
            this.appId = appId;
            this.state = state;
        }

        @Override
        public String toString() {
            return "VideoLinkInfo{" +
                    "appId=" + appId +
                    ", state=" + state +
                    '}';
        }
    }

    /**
     * cdn播放器状态
     */
    public static class CdnPlayerStatusInfo {
        public int status;
        public int reason;

        /**
         * status and reason are raw ints whose meaning is set by the sender. No constants are
         * defined here.
         */
        public CdnPlayerStatusInfo(int status, int reason) {
            this.status = status;
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "CdnPlayerStatusInfo{" +
                    "status=" + status +
                    ", reason=" + reason +
                    '}';
        }
    }

    /**
     * 禁止快速播放
     */
    public static class CdnPlayNoFastPlay {
        public int status;
        public String reason;

        /**
         * reason here is a String, unlike the int reason in CdnPlayerStatusInfo.
         */
        public CdnPlayNoFastPlay(int status, String reason) {
            this.status = status;
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "CdnPlayNoFastPlay{" +
                    "status=" + status +
                    ", reason=" + reason +
                    '}';
        }
    }
}
