package com.yy.mobile.sdkwrapper.flowmanagement.api.mic;

import com.garvato.core.media.bratevik.FileRecorder;

/**
 * @note: 录音与 Mic 控制接口
 */
public interface IYCloudMicManager {

    /**
     * 初始化MIC interface
     *
     * @param rate     录制时的采样率：{@link SampleRate}
     * @param channels 录制时使用的声道数：单声道传1，双声道传2
     */
    void setAudioParams(int rate, int channels);

    /**
     * 设置是否开启AutoGainControl功能
     *
     * @param autoGainControlEnable True表示开启，false关闭
     */
    void setAutoGainControl(boolean autoGainControlEnable);

    /**
     * 开始录制
     *
     * @param path     文件存储路径
     * @param callback 回调
     */
    void startRecording(String path, FileRecorder.SpeechMsgRecorderNotify callback);

    /**
     * 停止录制
     */
    void stopRecording();

    /**
     * 是否正在录制
     *
     * @return true正在录制，false不在录制
     */
    boolean isRecording();

    /**
     * 获取录制音频时长
     *
     * @return 录制音频时长，单位是MS
     */
    long getDuration();

    /**
     * 根据路径获取文件时长
     *
     * @param path 文件路径
     * @return 文件时长
     * @deprecated 根据提供的文件路径返回录音持续时间，请不要使用这个方法，直接使用录制回调返回的duration时长
     */
    @Deprecated
    long getFileDuration(String path);

    /**
     * 手动开Mic
     */
    void openMic();

    /**
     * 手动关闭Mic
     */
    void closeMic();

    /**
     * Mic是否在开启状态
     *
     * @return true为开启，false为关闭
     */
    boolean isMicOpen();

    /**
     * 释放资源，注意单例存在，这个方法慎用！！！
     */
    void release();

    /**
     * 设置静音模式
     *
     * @param mute 是否静音 true 静音, false 非静音
     */
    void setMute(boolean mute);

    /**
     * 暂停Mic
     */
    void pauseMic();

}
