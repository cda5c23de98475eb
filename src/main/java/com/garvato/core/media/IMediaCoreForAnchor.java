package com.garvato.core.media;

import com.yy.mobile.annotation.ImplementationInfo;

/**
 * The annotation names MediaCoreForAnchorImpl in plugin livebasebiz as the implementing class;
 * keep both strings in step with that class.
 */
@ImplementationInfo(implClassName = "MediaCoreForAnchorImpl", pluginName = "livebasebiz")
public interface IMediaCoreForAnchor {
    /**
     * 设置是否开启音频采集.
     *
     * @param audioEnabled 是否开启
     */
    void setAudioEnabled(boolean audioEnabled);

    /**
     * @return true 开启音频采集
     */
    boolean isAudioEnabled();

    /**
     * 设置是否开启视频采集.
     *
     * @param videoEnabled 是否开启
     */
    void setVideoEnabled(boolean videoEnabled);

    /**
     * Getter paired with setVideoEnabled.
     */
    boolean isVideoEnabled();

    /**
     * 设置是否开启美颜.
     *
     * @param beautyEnabled 是否开启
     */
    void setBeautyEnabled(boolean beautyEnabled);

    boolean isBeautyEnabled();

    /**
     * 推流是否已经开始
     *
     * @return true 推流中
     */
    boolean isStreaming();
}
