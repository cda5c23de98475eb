/*
 * Pairs an optional video and audio description with a stream type and the line that carries its
 * URL. Helpers pull the mix layout and ThunderInfo out of whichever half is present, preferring
 * video. Equality and hashing look only at video and audio, so type and lineHasUrl do not
 * distinguish instances. clone rebuilds the instance from cloned video and audio parts and a
 * copied line.
 */
package tv.athena.live.streamaudience.model;

import java.io.Serializable;

import tv.athena.live.streambase.log.YLKLog;

/**
 * 视频流信息
 * <p>
 * 共包含视频流和语音流
 */
public final class StreamInfo implements Serializable, Cloneable {

    public static final String TAG = "StreamInfo";

    /**
     * 视频流信息
     */
    public final VideoInfo video;

    /**
     * 语音流信息
     */
    public final AudioInfo audio;

    /**
     * 该流类型
     */
    public final int type;

    /**
     * origin stream
     */
    public static final int OriginStream = 0;

    /**
     * trans stream
     */
    public static final int TransStream  = 1;


    /**
     * media server stream
     */
    public static final int MixStream    = 2;
    // the line of this stream that carries a url
    public StreamLineInfo.Line lineHasUrl;

    /**
     * lineHasUrl is not a constructor parameter and starts as null; clone sets it afterwards.
     */
    public StreamInfo(VideoInfo video, AudioInfo audio, int type) {
        this.video = video;
        this.audio = audio;
        this.type = type;
    }

    public MixVideoLayout getMixVideoLayout() {
        // Audio-only streams have no layout and yield null.
        if (null == video) {
            return null;
        } else {
            return video.mixLayout;
        }
    }

    public String getAudioStreamUid() {
        // Calls getAudioThunderInfo twice and gives null when there is no audio or no ThunderInfo.
        return getAudioThunderInfo() != null ? getAudioThunderInfo().uid : null;
    }

    public ThunderInfo getAudioThunderInfo() {
        return audio != null ? audio.thunderInfo : null;
    }

    public ThunderInfo getThunderInfo() {
        // When both halves carry a ThunderInfo, video's is returned, with an error logged if the
        // two differ. With one present, that one is returned. With neither, null is returned after
        // logging.
        ThunderInfo videoThunder = video != null ? video.thunderInfo : null;
        ThunderInfo audioThunder = audio != null ? audio.thunderInfo : null;
        if (videoThunder != null && audioThunder != null) {
            if (!videoThunder.equals(audioThunder)) { // should always be equal.
                YLKLog.error(TAG, "getThunderInfo: invalid info why, v:%s, a:%s", videoThunder, audioThunder);
            }
            return videoThunder;
        } else if (videoThunder != null || audioThunder != null) {
            return videoThunder != null ? videoThunder : audioThunder;
        } else {
            YLKLog.error(TAG, "getThunderInfo: no video and no audio why");
            return null;
        }
    }

    public String getVideoStreamUid() {
        return getVideoThunderInfo() != null ? getVideoThunderInfo().uid : null;
    }

    public ThunderInfo getVideoThunderInfo() {
        return video != null ? video.thunderInfo : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || StreamInfo.class != o.getClass()) return false;

        StreamInfo that = (StreamInfo) o;

        // Each half is compared null-safely. type and lineHasUrl are not compared, so an origin
        // and a trans stream with equal halves count as equal.
        if (video != null ? !video.equals(that.video) : that.video != null) return false;
        return audio != null ? audio.equals(that.audio) : that.audio == null;

    }

    @Override
    public int hashCode() {
        int result = video != null ? video.hashCode() : 0;
        result = 31 * result + (audio != null ? audio.hashCode() : 0);
        return result;
    }

    /**
     * Appends into the caller's builder instead of returning a string, and writes "null" for any
     * missing part, so LiveInfo.toStringAll can fill one presized builder.
     */
    public void print(StringBuilder sb) {
        sb.append("StreamInfo{video=");
        if (video != null) {
            video.print(sb);
        } else {
            sb.append("null");
        }
        sb.append(", audio=");
        if (audio != null) {
            audio.print(sb);
        } else {
            sb.append("null");
        }
        sb.append(", type=").append(type);
        sb.append(", lineHasUrl=");
        if (null != lineHasUrl) {
            lineHasUrl.print(sb);
        } else {
            sb.append("null");
        }
        sb.append("}");
    }

    @Override
    public String toString() {
        return "StreamInfo{" +
                "video=" + video +
                ", audio=" + audio +
                ", type=" + type +
                ", lineHasUrl=" + lineHasUrl +
                '}';
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public StreamInfo clone() throws CloneNotSupportedException {

        VideoInfo vi = video != null ? video.clone() : null;
        AudioInfo ai = audio != null ? audio.clone() : null;
        // The line is copied with copy instead of clone and attached after construction, because
        // the constructor does not take it.
        final StreamLineInfo.Line lCopy = null != lineHasUrl ? lineHasUrl.copy() : null;
        StreamInfo si = new StreamInfo(vi, ai, type);
        si.lineHasUrl = lCopy;
        return si;
    }
}
