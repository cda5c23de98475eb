package com.yy.mobile.sdkwrapper.valrelin.media;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;
import com.yy.android.sniper.api.darts.DartsApi;
import com.garvato.core.media.bratevik.FileRecorder;

import java.util.Map;

/**
 * Interface resolved at run time through DartsApi, not through a fixed class.
 */
@FlavorDiffApi
public interface MediaVideoProtocol {
    public static class Factory {
        public static MediaVideoProtocol create() {
            // The lookup result is returned without a null check, so callers get it exactly as
            // found.
            return DartsApi.getDartsNullable(MediaVideoProtocol.class);
        }
    }

    void reset();

    void setStreamName(String streamName);

    void setStreamMuted(boolean enable);

    void setMicVolume(int value);

    void setSpeakerEnabled(boolean enabled);

    void setCameraEnabled(boolean enabled);

    void setAudioEnabled(boolean enabled);

    void setVideoEnabled(boolean enabled);

    void setLocalPreview(boolean shouldUp);

    void setMirror(boolean enableMirror);

    /**
     * Get playback or publish state
     */
    int getState(int isPublish);

    /**
     * Option keys and values are plain ints; nothing here restricts them.
     */
    void setIntOption(int optionKey, int optionValue);

    /**
     * Same parameters as startPublishWithTimeout, except for the timeout.
     */
    void startPublish(int stream, long reserved, long topid, int serverFetchMode, boolean bAutoPublishReal);

    void startPublishWithTimeout(int stream, long reserved, long topid, int serverFetchMode, boolean bAutoPublishReal, long timeout);

    void setExtraParams(int stream, Map<Integer, Integer> params);

    void setChannelInfo(long sid, long ssid, long channelServerType, long appId, int curVodeoCodeType);

    /**
     * Pairs with removeHandler, which takes the same MediaVideoHandler type.
     */
    void setHandler(final MediaVideoHandler handler);

    void setFilePath(String path);

    void startSpeechPlayer(String filePath, FileRecorder.SpeechMsgPlayerNotify playerNotify);

    void startSpeechRecorder(final String filePath, final FileRecorder.SpeechMsgRecorderNotify recorderNotify);

    void setSoundEnabled(boolean enabled);

    /**
     * 均衡器
     */
    void setEqBands(int[] bands);

    boolean isConnected();

    /**
     * The int selector is passed through together with the sid and ssid of the channel.
     */
    byte[] getFrameData(int i, long sid, long ssid);

    void setPlayoutMode(int mode);

    void removeHandler(MediaVideoHandler handler);

    void setReverbParams(int[] params);

    void stopAll();

    long getFileDuration(String path);

    void setRenderMode(int mode);

    void closeMic();

    /**
     * 是否开启降噪功能
     *
     * @param enable
     */
    void enableDenoise(boolean enable);

    void enableRenderVolumeDisplay(boolean enable);

    void flush();

    void openMic();

    void setSpeakerphone(boolean speakerphone);

    /**
     * milisecond time
     */
    long getCurrentTime();

    boolean isFeatureSupported(int feature);

    /**
     * 均衡器
     *
     * @param gains 各个频带的增益
     */
    void setEqGains(int[] gains);

    void setViewMode(int mode);

    /** Plays the recorded speech message at path (the path given to registerSpeechPlayerNotify). */
    void startPlaySpeechMsg(String path);

    void stopSpeechMsg();

    /** Listens to the speech recorder / player of path. */
    void registerSpeechRecorderNotify(String path, FileRecorder.SpeechMsgRecorderNotify notify);

    void registerSpeechPlayerNotify(String path, FileRecorder.SpeechMsgPlayerNotify notify);

    /** The channel sid registered under name. */
    long getSidByName(String name);

    /** Volume of the virtual microphone (sound effects mixed into the mic); true when applied. */
    boolean setVirtualMicVolume(int volume);

    /** The header of a recorded audio file: frame count and duration in ms. */
    byte[] buildAudioHeader(int frameCount, long durationMs, long reserved);
}
