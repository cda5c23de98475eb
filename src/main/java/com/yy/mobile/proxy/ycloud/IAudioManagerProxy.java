package com.yy.mobile.proxy.ycloud;

/**
 * Implementations are injected into AudioManagerProxy, which forwards these three calls to them.
 */
public interface IAudioManagerProxy {
    /**
     * 静音操作
     */
    void muteAudio();

    /**
     * 判断是否静音
     *
     * @return true 处于静音状态，false 不处于静音状态
     */
    boolean isAudioMute();

    /**
     * 取消静音
     */
    void unMuteAudio();
}
