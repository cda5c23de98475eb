/*
 * Declares the local audio controls that AudioManagerImpl implements: a mute query, enabling and
 * subscribing audio, volume display and per-user subscription.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

public interface IAudioManager {

    /**
     * 判断本地是否开启了音频;是否静音
     */
    boolean isAudioMute();

    /**
     * 开启自己的音频
     */
    void openAudio();

    /**
     * 订阅别人的音频
     */
    void subscribeAudio();

    /**
     * 关闭自己的音频
     */
    void closeAudio();
    
    /*
     * 开启音量显示统计回调
     */
    void enableRenderVolumeDisplay(boolean enable);

    /**
     * 订阅单独某人音频
     */
    void subscribeAudioByUid(long uid);

    /**
     * Turns automatic audio subscription on or off; AudioManagerImpl passes the flag to
     * autoSubscribeAudio.
     */
    void enableAutoSubscribeAudio(boolean enable);
}
