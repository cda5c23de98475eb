/*
 * Declares everything the live SDK uses to drive the RTC engine: creating and destroying the
 * engine, joining and leaving rooms with byte-array tokens, local capture and publishing switches,
 * remote stream control, camera and audio-effect settings, canvases and multi-seat layouts, and
 * registration of the observers from the callback package. The entity classes are its inputs, such
 * as AthThunderVideoCanvas, AthThunderMultiVideoViewParam and AthThunderVideoEncoderConfiguration.
 * AthThunderVideoEncodeParam is what getVideoEncoderParam returns. Both createEngine overloads
 * return the interface type itself, so a caller can keep calling on the returned value.
 */
package tv.athena.live.thunderapi;

import android.content.Context;
import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver;
import tv.athena.live.thunderapi.callback.IAthAudioFrameObserver;
import tv.athena.live.thunderapi.callback.IAthGPUProcess;
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver;
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderapi.entity.AthThunderBoltImage;
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewParam;
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas;
import tv.athena.live.thunderapi.entity.AthThunderVideoEncodeParam;
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderConfiguration;
import tv.athena.live.thunderapi.factory.PlayerFactoryManager;
import tv.athena.live.thunderapi.util.IAthAudioUtil;
import tv.athena.live.thunderapi.wrapper.AthThunderCustomVideoSource;

/**
 * The RTC engine as the live SDK sees it. Reached through Axis.getService(IAthThunderEngineApi.class);
 * thunderimpl.AthThunderEngineImpl drives com.thunder.livesdk with it.
 */
public interface IAthThunderEngineApi {
    boolean checkEngineCreated();

    IAthAudioFilePlayer createAthAudioFilePlayer();

    void useOthersThunderEngine(boolean other);

    /**
     * Returns IAthThunderEngineApi rather than void, so creation can be chained into further
     * calls. The sceneId given here can also be changed afterwards through setSceneId.
     */
    IAthThunderEngineApi createEngine(Context context, String appid, long sceneId, int dispatchAreaType, AthThunderEventHandler thunderEventHandler);

    /**
     * Identical to the other overload except for one extra int,
     * switchAppIdWhenJoinDifferentAppChannel, which sits just before the event handler. Choose
     * this overload only when that value has to be passed.
     */
    IAthThunderEngineApi createEngine(Context context, String appid, long sceneId, int dispatchAreaType, int switchAppIdWhenJoinDifferentAppChannel, AthThunderEventHandler thunderEventHandler);

    void destroyEngine();

    Bitmap captureLocalScreenShot();

    Bitmap captureRemoteScreenShot(String uid);

    int covertBitmap2TextureId(Bitmap bitmap);

    int enableAGC(boolean enabled);

    int enableCaptureVolumeIndication(int i, int j, int k, int l);

    int enableLocalAudioCapture(boolean b);

    int enableLocalAudioEncoder(boolean b);

    int enableLocalVideoCapture(boolean b);

    int enableMicDenoise(boolean denoiseEnable);

    IAthAudioUtil getAudioUtil();

    float getCameraExposureCompensation();

    float getCameraMaxZoomFactor();

    long getCurrentInitAppId();

    PlayerFactoryManager getPlayerFactoryManager();

    String getVersion();

    int getVideoCaptureOrientation();

    /**
     * Takes a configuration made of a play type and a publish mode. It answers with an
     * AthThunderVideoEncodeParam holding width, height, codecType, encoderType, frameRate and
     * codeRate. setVideoEncoderConfig takes the same configuration type.
     */
    AthThunderVideoEncodeParam getVideoEncoderParam(AthThunderVideoEncoderConfiguration encoderConfig);

    boolean isAudioCaptureEnabled();

    boolean isAudioEncoderEnabled();

    boolean isAudioPublisherEnabled();

    boolean isCameraFocusSupported();

    boolean isCameraOpen();

    boolean isCameraZoomSupported();

    boolean isFrontCamera();

    boolean isMicDenoiseEnabled();

    /**
     * The token is a raw byte array, the same type that updateToken takes.
     */
    int joinRoom(byte[] token, String channelName, String userId);

    int leaveRoom();

    int pauseLocalVideoCapture(boolean i);

    int registerAudioEncodedFrameObserver(IAthAudioEncodedFrameObserver iAudioEncodeFrameObserver);

    int registerAudioFrameObserver(IAthAudioFrameObserver iAudioFrameObserver);

    int registerVideoCaptureFrameObserver(IAthVideoCaptureObserver iVideoCaptureObserver);

    int registerVideoCaptureTextureObserver(IAthGPUProcess iGpuProcess);

    /**
     * Registration is keyed by uid, so each remote stream can get its own
     * IAthIVideoDecodeObserver. That observer receives each frame as a streamId, width, height,
     * byte array, offset and timestamp.
     */
    int registerVideoDecodeFrameObserver(String uid, IAthIVideoDecodeObserver iVideoDecodeObserver);

    void releaseTexture();

    int removeSubscribe(String roomName, String userId);

    /**
     * The data goes out as a ByteBuffer with an explicit length. Incoming data arrives in the same
     * ByteBuffer-plus-length shape through onRecvMediaExtraInfo of the callback set with
     * setMediaExtraInfoCallback. That callback also has onSendMediaExtraInfoFailedStatus for
     * failed sends.
     */
    int sendMediaExtraInfo(ByteBuffer data, int length);

    int sendUserAppMsgData(byte[] data);

    int setArea(int area);

    int setAudioConfig(int audioProfile, int preset, int clock);

    int setAudioVolumeIndication(int interval, int smooth, int maxVolumeCnt, int channelValue);

    int setCameraExposureCompensation(float value);

    int setCameraFocusPositionInPreview(float f, float g);

    int setCameraTorchOn(boolean iSpeakerOn);

    /**
     * Returns a float, unlike setCameraExposureCompensation and the other camera setters here,
     * which return an int. getCameraMaxZoomFactor also returns a float.
     */
    float setCameraZoomFactor(float f);

    int setCaptureReplaceImage(Bitmap image);

    /**
     * Per the source's own interface, the engine hands it an AthThunderVideoFrameConsumer through
     * setFrameConsumer and drives it with onStart, onStop and onDispose. The source pushes frames
     * into the consumer as AthThunderExternalVideoFrame objects, byte arrays or textures.
     */
    int setCustomVideoSource(AthThunderCustomVideoSource videoSource);

    int setEnableEqualizer(boolean enabled);

    int setEnableLimiter(boolean enabled);

    int setEnableReverb(boolean enabled);

    int setEqGains(int[] gains);

    int setLimiterParam(AthThunderRtcConstant.LimterParam param);

    int setLocalVideoCanvas(AthThunderVideoCanvas localCanvas);

    int setLocalVideoMirrorMode(int mirrType);

    int setLogCallback(IAthThunderLogCallback thunderLogCallback);

    int setLogFilePath(String logFilePath);

    int setLoudSpeakerVolume(int volume);

    int setMediaExtraInfoCallback(IAthThunderMediaExtraInfoCallback mediaExtraInfoCallback);

    int setMediaMode(int mode);

    int setMicVolume(int volume);

    /**
     * The param carries a view id, the view, a background bitmap, one
     * AthThunderMultiVideoViewCoordinate per seat and one more for the background.
     * AthThunderVideoCanvas, which setLocalVideoCanvas and setRemoteVideoCanvas take, also carries
     * a seat index.
     */
    int setMultiVideoViewLayout(AthThunderMultiVideoViewParam multiVideoViewParam);

    int setParameters(String s);

    int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int sampleNumber);

    int setRemoteAudioStreamsVolume(String uid, int volume);

    int setRemoteCanvasScaleMode(String uid, int scaleMode);

    int setRemoteVideoCanvas(AthThunderVideoCanvas remoteCanvas);

    int setReverbExParameter(AthThunderRtcConstant.ReverbExParameter param);

    int setRoomMode(int roomMode);

    void setSceneId(long sceneId);

    void setSoundEffect(int effectType);

    int setUse64bitUid(boolean isUse);

    int setVideoCaptureOrientation(int intType);

    int setVideoEncoderConfig(AthThunderVideoEncoderConfiguration encoderConfig);

    int setVideoWatermark(AthThunderBoltImage thunderBoltImage);

    void setVoiceChanger(int voiceChangerType);

    int startInputDeviceTest();

    int startVideoPreview();

    int stopAllRemoteAudioStreams(boolean stop);

    int stopAllRemoteVideoStreams(boolean stop);

    int stopInputDeviceTest();

    int stopLocalAudioStream(boolean stop);

    int stopLocalVideoStream(boolean stop);

    int stopRemoteAudioStream(String uid, boolean stop);

    int stopRemoteVideoStream(String uid, boolean stop);

    int stopVideoPreview();

    int switchFrontCamera(boolean front);

    int updateToken(byte[] token);

    int addSubscribe(String streamId, String uid);
}
