/*
 * Declares the audience-side player controls: muting, reporting the codec, first-frame time, app
 * id, latency mode, buffered bytes and latency, and accepting the actual video size and an
 * integer-keyed map of extra parameters.
 */
package com.garvato.core.media;

import com.yy.mobile.annotation.ImplementationInfo;

import java.util.Map;

@ImplementationInfo(implClassName = "MediaCoreForAudienceImpl", pluginName = "livebasemedia")
public interface IMediaCoreForAudience {
    /**
     * 静音.
     *
     * @param muted 是否静音
     */
    void setMuted(boolean muted);

    /***视频编码类型*/
    int getVideoCodec();

    /***返回首帧时间*/
    long getFirstFrameTime();

    /***获取视频流的appid*/
    int getVideoAppId();

    /***是否低延迟直播*/
    boolean isLowLatency();

    /***当前视频实际宽高*/
    void setVideoSize(int width, int height);

    /***获取播放buffer大小*/
    long getBufferedBytes();

    /***播放器延迟*/
    long getLatency();

    void setExtraParams(Map<Integer, Integer> extraParams);
}
