/*
 * Immutable snapshot of one video stream: its identity (appId, stream name and key), encoding
 * parameters, layout and origin details, gear, tags, and the playback lines and room info tied to
 * it. Equality and hashing use only appId and streamName, so a newer version of the same stream
 * equals the old one. clone builds a fresh instance with a copied tag set and cloned BuzInfo and
 * MixVideoLayout, sharing the other object fields. print and toString give two text forms, print
 * delegating to StreamLineInfo.print for the line dump.
 */
package tv.athena.live.streamaudience.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import tv.athena.live.streambase.services.utils.FP;

/**
 * 视频流信息
 *
 */
public final class VideoInfo implements Serializable, Cloneable {

    public final String appId;  // appid

    public final String streamName; // 流名字

    public final int codeRate; // 码率

    public final int encode; // 编码

    public final int fps; // fps

    public final int width; // 宽

    public final int height; // 高

    public final int supportCDN; // 是否支持CDN

    public final int pair;

    public final String streamKey; // 流标识

    public final BuzInfo buzInfo;

    public final MixVideoLayout mixLayout;

    public final VideoOrigInfo videoOrigInfo;

    /**
     * 视频是否为混流
     */
    public final boolean isMix;

    /**
     * 流来源
     */
    public final int source;

    /**
     * 版本号
     */
    public final long version;

    public final boolean isMultSource;

    public final String stage;

    /**
     * 视频档位
     */
    public final VideoGearInfo videoGearInfo;

    /**
     * 流标签
     */
    public final Set<String> tags;

    /**
     * Lines for playing this stream; clone passes the same instance on rather than copying it.
     */
    public final StreamLineInfo streamLineInfo;

    public final ThunderInfo thunderInfo;

    /**
     * Stores every argument as given, without checks or copies; the tags set is kept by reference,
     * so a caller changing that set afterwards changes this object's tags too.
     */
    public VideoInfo(String appId, String streamName, String streamKey, long version, int source, boolean isMultSource,
                     int width, int height, int supportCDN, int codeRate, int encode, int fps, int pair,
                     BuzInfo buzInfo, MixVideoLayout mixLayout, VideoOrigInfo videoOrigInfo,
                     boolean isMix, String stage, VideoGearInfo videoGearInfo, Set<String> tags,
                     ThunderInfo thunderInfo, StreamLineInfo streamLineInfo) {
        this.appId = appId;
        this.streamName = streamName;
        this.streamKey = streamKey;
        this.source = source;
        this.version = version;
        this.codeRate = codeRate;
        this.encode = encode;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.supportCDN = supportCDN;
        this.pair = pair;
        this.buzInfo = buzInfo;
        this.mixLayout = mixLayout;
        this.videoOrigInfo = videoOrigInfo;
        this.isMix = isMix;
        this.stage = stage;
        this.videoGearInfo = videoGearInfo;
        this.tags = tags;
        this.isMultSource = isMultSource;
        this.thunderInfo = thunderInfo;
        this.streamLineInfo = streamLineInfo;
    }

    /**
     * Only appId and streamName take part, with null matching only null; version, streamKey, sizes
     * and every other field are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoInfo.class != o.getClass()) return false;

        VideoInfo videoInfo = (VideoInfo) o;

        if (appId != null ? !appId.equals(videoInfo.appId) : videoInfo.appId != null) return false;
        return streamName != null ? streamName.equals(videoInfo.streamName) : videoInfo.streamName == null;

    }

    /**
     * Hashes the same two fields equals compares, so equal objects always share a hash.
     */
    @Override
    public int hashCode() {
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (streamName != null ? streamName.hashCode() : 0);
        return result;
    }

    /**
     * Appends into the caller's builder; unlike toString it leaves out videoOrigInfo, renders
     * streamLineInfo through its own print, and writes null when there is no line info.
     */
    public void print(StringBuilder stringBuilder) {
        stringBuilder.append("VideoInfo{")
                .append("appId=").append(appId)
                .append(", streamName='").append(streamName)
                .append(", codeRate=").append(codeRate)
                .append(", encode=").append(encode)
                .append(", fps=").append(fps)
                .append(", width=").append(width)
                .append(", height=").append(height)
                .append(", supportCDN=").append(supportCDN)
                .append(", streamKey='").append(streamKey)
                .append(", buzInfo=").append(buzInfo)
                .append(", mixLayout=").append(mixLayout)
                .append(", isMix=").append(isMix)
                .append(", source=").append(source)
                .append(", version=").append(version)
                .append(", isMultSource=").append(isMultSource)
                .append(", stage='").append(stage)
                .append(", videoGearInfo=").append(videoGearInfo)
                .append(", thunderInfo=").append(thunderInfo)
                .append(", streamLineInfo=");
        if (streamLineInfo != null) {
            streamLineInfo.print(stringBuilder);
        } else {
            stringBuilder.append("null");
        }
        stringBuilder.append('}');
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "appId='" + appId + '\'' +
                ", streamName='" + streamName + '\'' +
                ", codeRate=" + codeRate +
                ", encode=" + encode +
                ", fps=" + fps +
                ", width=" + width +
                ", height=" + height +
                ", supportCDN=" + supportCDN +
                ", streamKey='" + streamKey + '\'' +
                ", buzInfo=" + buzInfo +
                ", mixLayout=" + mixLayout +
                ", videoOrigInfo=" + videoOrigInfo +
                ", isMix=" + isMix +
                ", source=" + source +
                ", version=" + version +
                ", isMultSource=" + isMultSource +
                ", stage='" + stage + '\'' +
                ", videoGearInfo=" + videoGearInfo +
                ", streamLineInfo=" + streamLineInfo +
                ", thunderInfo=" + thunderInfo +
                '}';
    }

    /**
     * Produces a new instance through the constructor: tags go into a fresh HashSet, which is
     * empty when tags is null or empty, so the clone never holds null tags; buzInfo and mixLayout
     * are cloned through their own clone methods, while videoOrigInfo, videoGearInfo, thunderInfo
     * and streamLineInfo are the same references as in this object.
     */
    @Override
    public VideoInfo clone() throws CloneNotSupportedException {
        Set<String> tagsCopy = new HashSet<>();
        if (!FP.isEmptyCollection(tags)) {
            tagsCopy.addAll(tags);
        }

        return new VideoInfo(this.appId, this.streamName, this.streamKey, this.version, this.source, this.isMultSource,
                this.width, this.height, this.supportCDN, this.codeRate, this.encode, this.fps, this.pair, this.buzInfo.clone(),
                this.mixLayout.clone(), this.videoOrigInfo, this.isMix, this.stage, this.videoGearInfo, tagsCopy, this.thunderInfo, this.streamLineInfo);
    }
}
