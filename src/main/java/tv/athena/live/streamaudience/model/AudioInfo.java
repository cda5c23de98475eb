/*
 * Holds the identity of one audio stream plus the line currently chosen for it. Every field is
 * fixed at construction except ver. Equality and hashing depend only on appId and streamName.
 * print writes into a caller-supplied StringBuilder and hands the line to StreamLineInfo.print,
 * while toString builds a new string. clone makes a new instance that reuses the same ThunderInfo
 * and StreamLineInfo objects.
 */
package tv.athena.live.streamaudience.model;

import java.io.Serializable;

/**
 * 音频身份信息
 */
public class AudioInfo implements Serializable, Cloneable {

    /**
     * APP ID
     */
    public final String appId;
    /**
     * 流名称
     */
    public final String streamName;
    /**
     * 音频标识
     */
    public final String streamKey;
    /**
     * 音频源
     */
    public final int source;
    /**
     * 是否是混合流
     */
    public final boolean isMix;
    /**
     * 是否支持CDN
     */
    public final int supportCDN;
    /**
     * 版本号
     */
    public long ver;
    /**
     * 机房标识
     */
    public final String stage;
    /**
     * 是否是多源流
     */
    public final boolean isMultSource;
    /**
     * 码率
     */
    public final int codeRate;
    /**
     * Thunder信息
     */
    public final ThunderInfo thunderInfo;
    /**
     * Stored and copied by clone, but left out of equals, hashCode, print and toString.
     */
    public final int pair;
    /**
     * 当前选中的线路
     */
    public final StreamLineInfo streamLineInfo;

    /**
     * The parameter order differs from the field order: isMultSource comes fifth, pair eighth and
     * isMix ninth. Positional callers, clone included, must follow this order or swap booleans and
     * ints silently.
     */
    public AudioInfo(String appId,
                     String streamName,
                     String streamKey,
                     int source,
                     boolean isMultSource,
                     int supportCDN,
                     long ver,
                     int pair,
                     boolean isMix,
                     String stage,
                     int codeRate,
                     ThunderInfo thunderInfo,
                     StreamLineInfo streamLineInfo) {
        this.appId = appId;
        this.streamName = streamName;
        this.streamKey = streamKey;
        this.source = source;
        this.pair = pair;
        this.isMix = isMix;
        this.stage = stage;
        this.supportCDN = supportCDN;
        // ver is the only non-final field, so it can be updated later. Since equals and hashCode
        // ignore it, updating it does not change where the object sits in a hash set.
        this.ver = ver;
        this.codeRate = codeRate;
        this.isMultSource = isMultSource;
        this.thunderInfo = thunderInfo;
        this.streamLineInfo = streamLineInfo;
    }

    /**
     * Two infos compare equal whenever appId and streamName match, even if streamKey, ver, source
     * or the selected line differ. Both comparisons are null-safe: two null appIds count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AudioInfo audioInfo = (AudioInfo) o;

        if (appId != null ? !appId.equals(audioInfo.appId) : audioInfo.appId != null)
            return false;
        return streamName != null ? streamName.equals(audioInfo.streamName) : audioInfo.streamName == null;
    }

    @Override
    public int hashCode() {
        // This uses the same two fields as equals, so equal objects share a hash. With appId and
        // streamName both null the result is 0.
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (streamName != null ? streamName.hashCode() : 0);
        return result;
    }

    /**
     * 搜集流信息
     */
    public void print(StringBuilder sb) {
        // Unlike toString, this adds no quotes around most values and leaves out pair and
        // codeRate.
        sb.append("AudioInfo{")
                .append("appId=").append(appId)
                .append(", streamName='").append(streamName)
                .append(", isMix=").append(isMix)
                .append(", supportCDN=").append(supportCDN)
                .append(", source=").append(source)
                .append(", isMultSource=").append(isMultSource)
                .append(", streamKey=").append(streamKey)
                .append(", thunderInfo=").append(thunderInfo)
                .append(", ver='").append(ver)
                .append(", stage=").append(stage)
                .append(", streamLineInfo=");
        // Without this check, a missing line would throw when its print is called. Writing "null"
        // matches what string concatenation prints.
        if (streamLineInfo != null) {
            streamLineInfo.print(sb);
        } else {
            sb.append("null");
        }
        sb.append('}');
    }

    @Override
    public String toString() {
        return "AudioInfo{" +
                "appId='" + appId + '\'' +
                ", streamName='" + streamName + '\'' +
                ", isMix=" + isMix +
                ", supportCDN=" + supportCDN +
                ", source=" + source +
                ", isMultSource=" + isMultSource +
                ", streamKey='" + streamKey + '\'' +
                ", thunderInfo=" + thunderInfo +
                ", ver=" + ver +
                ", stage='" + stage + '\'' +
                ", streamLineInfo=" + streamLineInfo +
                '}';
    }

    /**
     * Built through the constructor rather than super.clone, so no CloneNotSupportedException can
     * occur. The thunderInfo and streamLineInfo references are passed as they are, so changes to
     * those objects show in both copies.
     */
    @Override
    public AudioInfo clone() {
        return new AudioInfo(
                appId,
                streamName,
                streamKey,
                source,
                isMultSource,
                supportCDN,
                ver,
                pair,
                isMix,
                stage,
                codeRate,
                thunderInfo,
                streamLineInfo
        );
    }
}
