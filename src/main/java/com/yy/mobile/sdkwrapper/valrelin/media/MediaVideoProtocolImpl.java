/*
 * Speech playback runs through one shared player. startSpeechPlayer registers the notify under the
 * file path. startPlaySpeechMsg then builds the player once, stops any current play, records
 * playingPath and plays. Each player state comes back through onSpeechPlayerState, which finds the
 * notify by playingPath. Recording registers its notify the same way before handing it to the mic
 * manager. getState reads publishState or playState, and isConnected reads sid.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.media.bratevik.FileRecorder;
import com.yy.mobile.basicliveapi.delegate.AudioFilterApiDelegate;
import com.yy.mobile.basicliveapi.delegate.MicApiDelegate;
import com.yy.mobile.sdkwrapper.YCloudBizBridge;
import com.yy.mobile.sdkwrapper.flowmanagement.api.mic.IYCloudMicManager;
import com.yy.mobile.util.log.MLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.thunderapi.IAthAudioFilePlayer;

/**
 * The MediaVideoProtocol found through Darts. Speech messages are recorded by the mic manager set
 * on YCloudBizBridge and played by an AudioFilePlayerWrapper, whose states are told to the notify
 * registered for the path. Mic, denoise and equaliser gains go to the RTC engine delegates, and a
 * sid by name comes from the channel core. The settings that belong to the native media SDK are
 * kept here as given and read back from here.
 */
public class MediaVideoProtocolImpl implements MediaVideoProtocol {
    public static final String logTag = "MediaVideoProtocolImpl";

    /** Player states, as the engine's audio file player reports them. */
    public static final int PLAYER_STATE_PLAYING = 2;
    /**
     * Both 4 and 6 end a play; onSpeechPlayerState answers either with onPlayStop.
     */
    public static final int PLAYER_STATE_STOPPED = 4;
    public static final int PLAYER_STATE_END = 6;

    /**
     * Keyed by file path. Only reset removes entries, and a new notify for the same path replaces
     * the old one.
     */
    public final Map<String, FileRecorder.SpeechMsgRecorderNotify> recorderNotifies = new ConcurrentHashMap<>();
    /**
     * onSpeechPlayerState reads this under playingPath for each state the player reports.
     */
    public final Map<String, FileRecorder.SpeechMsgPlayerNotify> playerNotifies = new ConcurrentHashMap<>();
    public final List<MediaVideoHandler> handlers = new CopyOnWriteArrayList<>();
    public final Map<Integer, Integer> intOptions = new ConcurrentHashMap<>();
    /**
     * Per stream, this holds a copy of the map given to setExtraParams, so later changes to the
     * caller's map do not show here.
     */
    public final Map<Integer, Map<Integer, Integer>> extraParams = new ConcurrentHashMap<>();

    /** Created on the first speech play and reused; playingPath is the path it plays. */
    public AudioFilePlayerWrapper speechPlayer;
    /**
     * Volatile because onSpeechPlayerState reads it without the lock that startPlaySpeechMsg holds
     * while setting it.
     */
    public volatile String playingPath;
    /**
     * The last state the player reported, 0 before any callback; getState(0) returns it.
     */
    public volatile int playState;
    public volatile int publishState;

    public String streamName;
    public String filePath;
    public boolean streamMuted, speakerEnabled, cameraEnabled, audioEnabled, videoEnabled, localPreview,
            mirror, soundEnabled, renderVolumeDisplay, speakerphone;
    public int playoutMode, renderMode, viewMode, virtualMicVolume, publishStream, serverFetchMode;
    /**
     * sid is also the connection flag: isConnected is true while the last sid given to
     * setChannelInfo was nonzero.
     */
    public long sid, ssid, channelServerType, appId, publishTopSid, publishTimeout;
    public int videoCodeType;
    /**
     * The arrays are kept by reference, so a caller that later edits its array changes these too.
     */
    public int[] eqBands, reverbParams;

    @Override
    public void reset() {
        // stopAll runs first, while handlers and notifies are still registered. The player object,
        // intOptions, extraParams and every stored setting survive a reset.
        stopAll();
        handlers.clear();
        recorderNotifies.clear();
        playerNotifies.clear();
    }

    @Override
    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    @Override
    public void setStreamMuted(boolean enable) {
        this.streamMuted = enable;
    }

    @Override
    public void setMicVolume(int value) {
        // Forwarded to the mic delegate and not kept, so no field here holds the volume.
        MicApiDelegate.getInstance().setMicVolume(value);
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {
        this.speakerEnabled = enabled;
    }

    @Override
    public void setCameraEnabled(boolean enabled) {
        this.cameraEnabled = enabled;
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    @Override
    public void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }

    @Override
    public void setLocalPreview(boolean shouldUp) {
        this.localPreview = shouldUp;
    }

    @Override
    public void setMirror(boolean enableMirror) {
        this.mirror = enableMirror;
    }

    @Override
    public int getState(int isPublish) {
        // Any nonzero argument picks publishState, e.g. getState(1) gives 1 after startPublish and
        // 0 after stopAll; 0 picks playState.
        return isPublish != 0 ? publishState : playState;
    }

    @Override
    public void setIntOption(int optionKey, int optionValue) {
        intOptions.put(optionKey, optionValue);
    }

    @Override
    public void startPublish(int stream, long reserved, long topid, int serverFetchMode, boolean bAutoPublishReal) {
        startPublishWithTimeout(stream, reserved, topid, serverFetchMode, bAutoPublishReal, 0L);
    }

    @Override
    public void startPublishWithTimeout(int stream, long reserved, long topid, int serverFetchMode,
                                        boolean bAutoPublishReal, long timeout) {
        MLog.info(logTag, "startPublish stream=" + stream + " topid=" + topid + " timeout=" + timeout);
        // This only records the publish arguments, and the publishState of 1 is what getState(1)
        // reports until stopAll.
        this.publishStream = stream;
        this.publishTopSid = topid;
        this.serverFetchMode = serverFetchMode;
        this.publishTimeout = timeout;
        this.publishState = 1;
    }

    @Override
    public void setExtraParams(int stream, Map<Integer, Integer> params) {
        extraParams.put(stream, new HashMap<>(params));
    }

    @Override
    public void setChannelInfo(long sid, long ssid, long channelServerType, long appId, int curVodeoCodeType) {
        this.sid = sid;
        this.ssid = ssid;
        this.channelServerType = channelServerType;
        this.appId = appId;
        this.videoCodeType = curVodeoCodeType;
    }

    @Override
    public void setHandler(MediaVideoHandler handler) {
        // Checks first, so adding one handler twice keeps a single entry.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void setFilePath(String path) {
        this.filePath = path;
    }

    @Override
    public void startSpeechPlayer(String filePath, FileRecorder.SpeechMsgPlayerNotify playerNotify) {
        // Registering before playing puts the notify in place for the first state callback. A null
        // notify leaves any earlier notify for this path in place, and that one is told.
        registerSpeechPlayerNotify(filePath, playerNotify);
        startPlaySpeechMsg(filePath);
    }

    @Override
    public void startSpeechRecorder(String filePath, FileRecorder.SpeechMsgRecorderNotify recorderNotify) {
        registerSpeechRecorderNotify(filePath, recorderNotify);
        IYCloudMicManager micManager = YCloudBizBridge.getInstance().getMicManager();
        MLog.info(logTag, "startSpeechRecorder path=" + filePath + " micManager=" + micManager);
        if (micManager != null) {
            // The notify handed over is the one registered for the path. With a null argument,
            // that is any earlier notify for the path, or null.
            micManager.startRecording(filePath, recorderNotifies.get(filePath));
            // onRecordStart follows startRecording at once, and only when a mic manager exists.
            // Without one nothing records, but the notify stays registered.
            if (recorderNotify != null) {
                recorderNotify.onRecordStart();
            }
        }
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    @Override
    public void setEqBands(int[] bands) {
        this.eqBands = bands;
    }

    @Override
    public boolean isConnected() {
        return sid != 0;
    }

    /** Frames come from the native media SDK; none is held here. */
    @Override
    public byte[] getFrameData(int i, long sid, long ssid) {
        return null;
    }

    @Override
    public void setPlayoutMode(int mode) {
        this.playoutMode = mode;
    }

    @Override
    public void removeHandler(MediaVideoHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public void setReverbParams(int[] params) {
        this.reverbParams = params;
    }

    @Override
    public void stopAll() {
        // playState is not reset here; it changes only when the player reports a state.
        stopSpeechMsg();
        publishState = 0;
    }

    @Override
    public long getFileDuration(String path) {
        IYCloudMicManager micManager = YCloudBizBridge.getInstance().getMicManager();
        return micManager != null ? micManager.getFileDuration(path) : 0L;
    }

    @Override
    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    @Override
    public void closeMic() {
        MicApiDelegate.getInstance().closeMic();
    }

    @Override
    public void enableDenoise(boolean enable) {
        MicApiDelegate.getInstance().enableDenoise(enable);
    }

    @Override
    public void enableRenderVolumeDisplay(boolean enable) {
        this.renderVolumeDisplay = enable;
    }

    /** Nothing is buffered here. */
    @Override
    public void flush() {
    }

    @Override
    public void openMic() {
        MicApiDelegate.getInstance().openMic();
    }

    @Override
    public void setSpeakerphone(boolean speakerphone) {
        this.speakerphone = speakerphone;
    }

    @Override
    public long getCurrentTime() {
        AudioFilePlayerWrapper player = speechPlayer;
        // The field is read once, so the null check and the call see the same player; the result
        // is 0 before the first play.
        return player != null ? player.getPosition() : 0L;
    }

    /** Features are the native media SDK's; none of them is present. */
    @Override
    public boolean isFeatureSupported(int feature) {
        return false;
    }

    @Override
    public void setEqGains(int[] gains) {
        AudioFilterApiDelegate.getInstance().setEqGains(gains);
    }

    @Override
    public void setViewMode(int mode) {
        this.viewMode = mode;
    }

    /**
     * Synchronized with stopSpeechMsg, so one call's stop, path change and play cannot interleave
     * with another's.
     */
    @Override
    public synchronized void startPlaySpeechMsg(String path) {
        MLog.info(logTag, "startPlaySpeechMsg path=" + path);
        if (speechPlayer == null) {
            // The player and its callback are built on the first call only; later calls reuse
            // them.
            speechPlayer = new AudioFilePlayerWrapper();
            speechPlayer.setEventCallback(new IAthAudioFilePlayer.IAudioPlayerEventCallback() {
                // Progress is dropped; getCurrentTime asks the player for its position instead.
                @Override
                public void onProgress(long id, long curPositionMs, long duration) {
                }

                @Override
                public void onStatusChanged(int state, int reason) {
                    onSpeechPlayerState(state, reason);
                }
            });
        } else {
            // playingPath still names the old file here, so a state reported during stop() reaches
            // the old path's notify.
            speechPlayer.stop();
        }
        // Set before play(), so a state reported from play() finds this path's notify.
        playingPath = path;
        speechPlayer.setFilePath(path);
        speechPlayer.play();
    }

    /** Tells the notify registered for the playing path what the player did. */
    public void onSpeechPlayerState(int state, int reason) {
        // Stored before the lookup, so getState(0) follows the player even when no notify is
        // registered.
        playState = state;
        String path = playingPath;
        // While playingPath is null, nothing is told.
        FileRecorder.SpeechMsgPlayerNotify notify = path != null ? playerNotifies.get(path) : null;
        if (notify == null) {
            return;
        }
        // E.g. state 2 gives onPlayStart, and 4 or 6 gives onPlayStop. Any other state gives
        // onPlayError only when reason is nonzero, so state 3 with reason 0 tells nothing.
        if (state == PLAYER_STATE_PLAYING) {
            notify.onPlayStart();
        } else if (state == PLAYER_STATE_STOPPED || state == PLAYER_STATE_END) {
            // The duration is the player's, cast to int, and the position argument is always 0.
            notify.onPlayStop(0, (int) speechPlayer.getDuration(), reason);
        } else if (reason != 0) {
            notify.onPlayError(state, reason);
        }
    }

    @Override
    public synchronized void stopSpeechMsg() {
        // Does nothing before the first play; the player is stopped, not released, and stays for
        // reuse.
        if (speechPlayer != null) {
            speechPlayer.stop();
        }
    }

    @Override
    public void registerSpeechRecorderNotify(String path, FileRecorder.SpeechMsgRecorderNotify notify) {
        // A null path or notify is ignored, so this cannot clear an entry.
        if (path != null && notify != null) {
            recorderNotifies.put(path, notify);
        }
    }

    @Override
    public void registerSpeechPlayerNotify(String path, FileRecorder.SpeechMsgPlayerNotify notify) {
        if (path != null && notify != null) {
            playerNotifies.put(path, notify);
        }
    }

    /**
     * Looks the name up in the channel core: the joined channel and its sub-channels, by top
     * channel name (its top sid) or channel name (its sub sid). 0 when no channel has that name.
     */
    @Override
    public long getSidByName(String name) {
        ChannelApi channelApi = ChannelApi.Factory.get();
        if (channelApi == null || name == null) {
            return 0L;
        }
        List<ChannelInfo> channels = new ArrayList<>();
        // The current channel is tested first and may be null, which the loop skips; the list
        // follows.
        channels.add(channelApi.getCurrentChannelInfo());
        if (channelApi.getChannelInfoList() != null) {
            channels.addAll(channelApi.getChannelInfoList());
        }
        for (ChannelInfo info : channels) {
            if (info == null) {
                continue;
            }
            // The top name is tested before the sub name, and the first match wins, so a name that
            // is both returns the top sid.
            if (name.equals(info.channelTopName)) {
                return info.topSid;
            }
            if (name.equals(info.channelName)) {
                return info.subSid;
            }
        }
        return 0L;
    }

    @Override
    public boolean setVirtualMicVolume(int volume) {
        // Always true; the volume is only stored.
        this.virtualMicVolume = volume;
        return true;
    }

    /** Frame count, duration in ms and the reserved value, in that order. */
    @Override
    public byte[] buildAudioHeader(int frameCount, long durationMs, long reserved) {
        // The header is 4 + 16 = 20 bytes, big-endian as ByteBuffer writes by default, e.g.
        // frameCount 1 gives 00 00 00 01 first.
        return ByteBuffer.allocate(Integer.SIZE / Byte.SIZE + 2 * Long.SIZE / Byte.SIZE)
                .putInt(frameCount).putLong(durationMs).putLong(reserved).array();
    }
}
