// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

import android.graphics.Bitmap;

import com.thunder.livesdk.audio.IAudioEncodedFrameObserver;
import com.thunder.livesdk.audio.IAudioFrameObserver;
import com.thunder.livesdk.video.IVideoDecodeObserver;
import com.thunder.livesdk.video.ThunderVideoCaptureObserver;
import com.thunder.livesdk.video.VideoTextureFrameObserver;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * In-memory engine: keeps the state set through it and reports room joins and leaves to the
 * handler of its config. No media is captured, sent or played.
 */
public class ThunderEngine {
    private static ThunderEngine current;
    private static IThunderLogCallback logCallback;
    private static String logFilePath;

    public final ThunderEngineConfig config;
    public String room;
    public String uid;
    public byte[] token;
    public final Set<String> subscribed = new HashSet<>();
    public final Map<String, Integer> remoteVolumes = new HashMap<>();
    public final Map<String, Boolean> remoteAudioStopped = new HashMap<>();
    public final Map<String, Boolean> remoteVideoStopped = new HashMap<>();
    public final Map<String, String> parameters = new HashMap<>();
    public boolean audioCapture, audioEncoder, videoCapture, videoCapturePaused, previewing, micDenoise, agc;
    public boolean localAudioStopped, localVideoStopped, allRemoteAudioStopped, allRemoteVideoStopped;
    public boolean frontCamera = true, torchOn, equalizer, limiter, reverb, use64bitUid, inputDeviceTest;
    public int area, mediaMode, roomMode, micVolume = 100, speakerVolume = 100, mirrorMode, orientation;
    public int audioSourceType, soundEffect, voiceChanger, audioProfile, audioPreset, audioClock;
    public long sceneId;
    public float zoom = 1f, exposure;
    public int[] eqGains;
    public ThunderVideoEncoderConfiguration encoderConfig;
    public ThunderVideoCanvas localCanvas;
    public final Map<String, ThunderVideoCanvas> remoteCanvases = new HashMap<>();
    public ThunderMultiVideoViewParam multiVideoViewParam;
    public ThunderBoltImage watermark;
    public Bitmap captureReplaceImage;
    public ThunderExternalVideoSource customVideoSource;
    public ThunderRtcConstant.LimterParam limiterParam;
    public ThunderRtcConstant.ReverbExParameter reverbParam;
    public IThunderMediaExtraInfoCallback mediaExtraInfoCallback;
    public IAudioFrameObserver audioFrameObserver;
    public IAudioEncodedFrameObserver audioEncodedFrameObserver;
    public ThunderVideoCaptureObserver videoCaptureObserver;
    public VideoTextureFrameObserver textureObserver;
    public final Map<String, IVideoDecodeObserver> decodeObservers = new HashMap<>();
    public final java.util.List<byte[]> sentAppMsgs = new java.util.ArrayList<>();

    private ThunderEngine(ThunderEngineConfig config) {
        this.config = config;
        this.sceneId = config.sceneId;
        this.area = config.areaType;
    }

    /**
     * Returns null when the context or app id is missing or empty; otherwise the new engine
     * replaces the static current one, which getCurrentEngine and getAppId then read.
     */
    public static synchronized ThunderEngine createEngine(ThunderEngineConfig config) {
        if (config == null || config.context == null || config.appId == null || config.appId.isEmpty()) {
            return null;
        }
        current = new ThunderEngine(config);
        return current;
    }

    public static synchronized ThunderEngine getCurrentEngine() {
        return current;
    }

    /**
     * Only drops the static reference and releases nothing, unlike the SDK, where destroying the
     * engine frees its media resources.
     */
    public static synchronized void destroyEngine() {
        current = null;
    }

    /**
     * Non-numeric app id text gives 0, the same as having no engine.
     */
    public static synchronized long getAppId() {
        if (current == null) {
            return 0;
        }
        try {
            return Long.parseLong(current.config.appId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getVersion() {
        // A fixed "0" in this stub, unlike the SDK, which reports its own version string.
        return "0";
    }

    public static int setLogCallback(IThunderLogCallback callback) {
        logCallback = callback;
        return 0;
    }

    public static int setLogFilePath(String path) {
        logFilePath = path;
        return 0;
    }

    private void log(String msg) {
        if (logCallback != null) {
            logCallback.a(2, "ThunderEngine", msg);
        }
    }

    /**
     * The join is reported to the handler synchronously, with 0 as the third argument, before this
     * returns; the SDK reports it asynchronously once the room is joined.
     */
    public int joinRoom(byte[] token, String roomName, String uid) {
        if (roomName == null || roomName.isEmpty() || uid == null || uid.isEmpty()) {
            return -1;
        }
        this.token = token;
        this.room = roomName;
        this.uid = uid;
        log("joinRoom " + roomName + " " + uid);
        if (config.handler != null) {
            config.handler.a(roomName, uid, 0);
        }
        return 0;
    }

    /**
     * Returns -1 when no room is joined; uid and token stay set, and the handler gets an all-zero
     * RoomStats.
     */
    public int leaveRoom() {
        if (room == null) {
            return -1;
        }
        log("leaveRoom " + room);
        room = null;
        subscribed.clear();
        if (config.handler != null) {
            config.handler.a(new ThunderEventHandler.RoomStats());
        }
        return 0;
    }

    public int updateToken(byte[] token) {
        this.token = token;
        return 0;
    }

    /**
     * Subscriptions are kept as "room/uid" keys, so adding a duplicate or removing an absent pair
     * returns -1.
     */
    public int addSubscribe(String roomName, String uid) {
        return subscribed.add(roomName + "/" + uid) ? 0 : -1;
    }

    public int removeSubscribe(String roomName, String uid) {
        return subscribed.remove(roomName + "/" + uid) ? 0 : -1;
    }

    /**
     * Gives a blank bitmap the size of the view, not the rendered frame as the SDK does; null when
     * there is no view or its width is zero.
     */
    public Bitmap captureLocalScreenShot() {
        return localCanvas == null || localCanvas.view == null || localCanvas.view.getWidth() <= 0 ? null
                : Bitmap.createBitmap(localCanvas.view.getWidth(), localCanvas.view.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public Bitmap captureRemoteScreenShot(String uid) {
        ThunderVideoCanvas canvas = remoteCanvases.get(uid);
        return canvas == null || canvas.view == null || canvas.view.getWidth() <= 0 ? null
                : Bitmap.createBitmap(canvas.view.getWidth(), canvas.view.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public int enableAGC(boolean enabled) {
        agc = enabled;
        return 0;
    }

    public int enableCaptureVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        return interval >= 0 ? 0 : -1;
    }

    public int enableLocalAudioCapture(boolean enabled) {
        audioCapture = enabled;
        return 0;
    }

    public int enableLocalAudioEncoder(boolean enabled) {
        audioEncoder = enabled;
        return 0;
    }

    public int enableLocalVideoCapture(boolean enabled) {
        videoCapture = enabled;
        return 0;
    }

    public int enableMicDenoise(boolean enabled) {
        micDenoise = enabled;
        return 0;
    }

    public float getCameraExposureCompensation() {
        return exposure;
    }

    /**
     * A fixed 1 in this stub, so setCameraZoomFactor always clamps to 1; for example 3.5 gives
     * min(3.5, 1) = 1, then max(1, 1) = 1.
     */
    public float getCameraMaxZoomFactor() {
        return 1f;
    }

    public int getVideoCaptureOrientation() {
        return orientation;
    }

    /**
     * Ignores the configuration and fills only codecType 2 and encodedType 1; all other fields
     * stay 0.
     */
    public ThunderVideoEncodeParam getVideoEncoderParam(ThunderVideoEncoderConfiguration configuration) {
        ThunderVideoEncodeParam param = new ThunderVideoEncodeParam();
        param.codecType = 2;
        param.encodedType = 1;
        return param;
    }

    public boolean isAudioCaptureEnabled() {
        return audioCapture;
    }

    public boolean isAudioEncoderEnabled() {
        return audioEncoder;
    }

    public boolean isAudioPublisherEnabled() {
        return audioCapture && audioEncoder && !localAudioStopped;
    }

    public boolean isCameraFocusSupported() {
        return videoCapture;
    }

    public boolean isCameraOpen() {
        return videoCapture && !videoCapturePaused;
    }

    public boolean isCameraZoomSupported() {
        return false;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isMicDenoiseEnabled() {
        return micDenoise;
    }

    public int pauseLocalVideoCapture(boolean pause) {
        videoCapturePaused = pause;
        return 0;
    }

    public int registerAudioEncodedFrameObserver(IAudioEncodedFrameObserver observer) {
        audioEncodedFrameObserver = observer;
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return 0;
    }

    public int registerVideoCaptureFrameObserver(ThunderVideoCaptureObserver observer) {
        videoCaptureObserver = observer;
        return 0;
    }

    public int registerVideoCaptureTextureFrameObserver(VideoTextureFrameObserver observer) {
        textureObserver = observer;
        return 0;
    }

    public int registerVideoDecodeFrameObserver(String uid, IVideoDecodeObserver observer) {
        if (observer == null) {
            decodeObservers.remove(uid);
        } else {
            decodeObservers.put(uid, observer);
        }
        return 0;
    }

    public int sendMediaExtraInfo(ByteBuffer data, int length) {
        return room != null && data != null && length > 0 ? 0 : -1;
    }

    public int sendUserAppMsgData(byte[] data) {
        if (room == null || data == null) {
            return -1;
        }
        sentAppMsgs.add(data);
        return 0;
    }

    public int setAudioSourceType(int type) {
        audioSourceType = type;
        return 0;
    }

    public int setArea(int area) {
        this.area = area;
        return 0;
    }

    public int setAudioConfig(int profile, int commutMode, int scenarioMode) {
        audioProfile = profile;
        audioPreset = commutMode;
        audioClock = scenarioMode;
        return 0;
    }

    public int setAudioVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        return interval >= 0 ? 0 : -1;
    }

    public int setCameraExposureCompensation(float value) {
        exposure = value;
        return 0;
    }

    public int setCameraFocusPositionInPreview(float x, float y) {
        return videoCapture ? 0 : -1;
    }

    public int setCameraTorchOn(boolean on) {
        torchOn = on;
        return 0;
    }

    public float setCameraZoomFactor(float factor) {
        zoom = Math.max(1f, Math.min(factor, getCameraMaxZoomFactor()));
        return zoom;
    }

    public int setCaptureReplaceImage(Bitmap image) {
        captureReplaceImage = image;
        return 0;
    }

    /**
     * The previous source is stopped (d) and then disposed (b); the new one is started (c) only if
     * its init (a) accepts a fresh consumer, and 0 is returned either way.
     */
    public int setCustomVideoSource(ThunderExternalVideoSource source) {
        if (customVideoSource != null) {
            customVideoSource.d();
            customVideoSource.b();
        }
        customVideoSource = source;
        if (source != null && source.a(new ThunderVideoFrameConsumer())) {
            source.c();
        }
        return 0;
    }

    public int setEnableEqualizer(boolean enabled) {
        equalizer = enabled;
        return 0;
    }

    public int setEnableLimiter(boolean enabled) {
        limiter = enabled;
        return 0;
    }

    public int setEnableReverb(boolean enabled) {
        reverb = enabled;
        return 0;
    }

    public int setEqGains(int[] gains) {
        eqGains = gains;
        return 0;
    }

    public int setLimiterParam(ThunderRtcConstant.LimterParam param) {
        limiterParam = param;
        return 0;
    }

    public int setReverbExParameter(ThunderRtcConstant.ReverbExParameter param) {
        reverbParam = param;
        return 0;
    }

    public int setLocalVideoCanvas(ThunderVideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        mirrorMode = mode;
        return 0;
    }

    /**
     * Accepts 0 to 100 inclusive; a value outside that range returns -1 and leaves the stored
     * volume unchanged.
     */
    public int setLoudSpeakerVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return -1;
        }
        speakerVolume = volume;
        return 0;
    }

    public int setMediaExtraInfoCallback(IThunderMediaExtraInfoCallback callback) {
        mediaExtraInfoCallback = callback;
        return 0;
    }

    public int setMediaMode(int mode) {
        mediaMode = mode;
        return 0;
    }

    public int setMicVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return -1;
        }
        micVolume = volume;
        return 0;
    }

    public int setMultiVideoViewLayout(ThunderMultiVideoViewParam param) {
        multiVideoViewParam = param;
        return 0;
    }

    /**
     * Takes a JSON object text; each key is kept with its value.
     */
    public int setParameters(String json) {
        // Each value is stored as its toString text, so nested objects are kept as JSON text; text
        // that does not parse returns -1 with nothing stored.
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                parameters.put(key, object.get(key).toString());
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return sampleRate > 0 && channel > 0 ? 0 : -1;
    }

    public int setRemoteAudioStreamsVolume(String uid, int volume) {
        remoteVolumes.put(uid, volume);
        return 0;
    }

    /**
     * Returns -1 unless setRemoteVideoCanvas registered that uid first; seat is ignored.
     */
    public int setRemoteCanvasMode(String uid, int mode, int seat) {
        ThunderVideoCanvas canvas = remoteCanvases.get(uid);
        if (canvas == null) {
            return -1;
        }
        canvas.renderMode = mode;
        return 0;
    }

    public int setRemoteVideoCanvas(ThunderVideoCanvas canvas) {
        if (canvas == null || canvas.uid == null) {
            return -1;
        }
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int setRoomMode(int mode) {
        roomMode = mode;
        return 0;
    }

    public int setSceneId(long sceneId) {
        this.sceneId = sceneId;
        return 0;
    }

    public int setSoundEffect(int effect) {
        soundEffect = effect;
        return 0;
    }

    public int setUse64bitUid(boolean use) {
        use64bitUid = use;
        return 0;
    }

    public int setVideoCaptureOrientation(int orientation) {
        this.orientation = orientation;
        return 0;
    }

    public int setVideoEncoderConfig(ThunderVideoEncoderConfiguration configuration) {
        encoderConfig = configuration;
        return 0;
    }

    public int setVideoWatermark(ThunderBoltImage image) {
        watermark = image;
        return 0;
    }

    public int setVoiceChanger(int mode) {
        voiceChanger = mode;
        return 0;
    }

    public int startInputDeviceTest() {
        inputDeviceTest = true;
        return 0;
    }

    public int stopInputDeviceTest() {
        inputDeviceTest = false;
        return 0;
    }

    public int startLocalVideoPreview() {
        previewing = true;
        return 0;
    }

    public int stopLocalVideoPreview() {
        previewing = false;
        return 0;
    }

    public int stopAllRemoteAudioStreams(boolean stop) {
        allRemoteAudioStopped = stop;
        return 0;
    }

    public int stopAllRemoteVideoStreams(boolean stop) {
        allRemoteVideoStopped = stop;
        return 0;
    }

    public int stopLocalAudioStream(boolean stop) {
        localAudioStopped = stop;
        return 0;
    }

    public int stopLocalVideoStream(boolean stop) {
        localVideoStopped = stop;
        return 0;
    }

    public int stopRemoteAudioStream(String uid, boolean stop) {
        remoteAudioStopped.put(uid, stop);
        return 0;
    }

    public int stopRemoteVideoStream(String uid, boolean stop) {
        remoteVideoStopped.put(uid, stop);
        return 0;
    }

    public int switchFrontCamera(boolean front) {
        frontCamera = front;
        return 0;
    }

    public ThunderAudioFilePlayer createAudioFilePlayer() {
        return new ThunderAudioFilePlayer();
    }
}
