/*
 * Adapts the app-facing IAthThunderEngineApi onto one ThunderEngine held in mThunderEngine, which
 * is filled by createEngine or by adopting the current engine through useOthersThunderEngine, and
 * cleared by destroyEngine. Most instance methods follow one pattern. When the engine field is
 * null they return a fixed fallback: -1 for int and float results, false for booleans, null for
 * objects, and nothing for void methods. Otherwise they forward the call and pass the engine's
 * result back unchanged. Ath-side entities are copied field by field, or converted through
 * ThunderConverter, into their Thunder counterparts. Ath-side callbacks are wrapped in the *Impl
 * adapters before registration. A few calls go to ThunderEngine statics and work without any
 * engine: version, app id, log callback and log path.
 */
package tv.athena.live.thunderimpl;

import android.content.Context;
import android.graphics.Bitmap;

import com.thunder.livesdk.ThunderBoltImage;
import com.thunder.livesdk.ThunderEngine;
import com.thunder.livesdk.ThunderEngineConfig;
import com.thunder.livesdk.ThunderEventHandler;
import com.thunder.livesdk.ThunderExternalVideoFrame;
import com.thunder.livesdk.ThunderExternalVideoSource;
import com.thunder.livesdk.ThunderRtcConstant;
import com.thunder.livesdk.ThunderVideoEncodeParam;
import com.thunder.livesdk.ThunderVideoEncoderConfiguration;
import com.thunder.livesdk.ThunderVideoFrameConsumer;
import com.thunder.livesdk.video.VideoTextureFrameObserver;

import java.nio.ByteBuffer;

import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.AthThunderRtcConstant;
import tv.athena.live.thunderapi.IAthAudioFilePlayer;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver;
import tv.athena.live.thunderapi.callback.IAthAudioFrameObserver;
import tv.athena.live.thunderapi.callback.IAthGPUProcess;
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver;
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderapi.entity.AthThunderBoltImage;
import tv.athena.live.thunderapi.entity.AthThunderExternalVideoFrame;
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewParam;
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas;
import tv.athena.live.thunderapi.entity.AthThunderVideoEncodeParam;
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderConfiguration;
import tv.athena.live.thunderapi.factory.PlayerFactoryManager;
import tv.athena.live.thunderapi.factory.ViewType;
import tv.athena.live.thunderapi.util.IAthAudioUtil;
import tv.athena.live.thunderapi.wrapper.AthThunderCustomVideoSource;
import tv.athena.live.thunderapi.wrapper.AthThunderVideoFrameConsumer;
import tv.athena.live.thunderimpl.callbackimpl.AthAudioEncodedFrameObserverImpl;
import tv.athena.live.thunderimpl.callbackimpl.AthAudioFrameObserverImpl;
import tv.athena.live.thunderimpl.callbackimpl.AthGpuProcessImpl;
import tv.athena.live.thunderimpl.callbackimpl.AthIVideoDecodeObserverImpl;
import tv.athena.live.thunderimpl.callbackimpl.AthThunderLogCallbackImpl;
import tv.athena.live.thunderimpl.callbackimpl.AthThunderMediaExtraInfoCallbackImpl;
import tv.athena.live.thunderimpl.callbackimpl.AthVideoCaptureObserverImpl;
import tv.athena.live.thunderimpl.converter.ThunderConverter;
import tv.athena.live.thunderimpl.factory.MultiPlayerViewFactory;
import tv.athena.live.thunderimpl.factory.NormalPlayerViewFactory;
import tv.athena.live.thunderimpl.factory.PreviewViewFactory;
import tv.athena.live.thunderimpl.util.AthAudioUtil;

public class AthThunderEngineImpl implements IAthThunderEngineApi {
    /**
     * Log tag used by registerVideoCaptureTextureObserver when it writes through
     * ThunderLogWrapper.
     */
    public static final String TAG = "AthThunderEngineImpl";

    /**
     * Engine that every forwarding method checks against null. It stays null until createEngine or
     * useOthersThunderEngine runs, and destroyEngine sets it back to null. It is public and is
     * read without locking, even though destroyEngine and registerVideoCaptureTextureObserver are
     * synchronized.
     */
    public ThunderEngine mThunderEngine;
    /**
     * Wrapper around the caller's AthThunderEventHandler that is placed into the engine config. A
     * createEngine call with a null handler leaves any wrapper from an earlier call in this field,
     * and that earlier wrapper is what gets passed as config.handler.
     */
    public ThunderEventHandler mThunderEventHandler;

    /**
     * Created with the instance and returned by getAudioUtil, so it is available whether or not an
     * engine exists.
     */
    public IAthAudioUtil mIAthAudioUtil = new AthAudioUtil();

    /**
     * Static, so every AthThunderEngineImpl instance returns this same manager and the same three
     * registered factories.
     */
    public static final PlayerFactoryManager PLAYER_FACTORY_MANAGER = new PlayerFactoryManager();

    // 初始化播放层view工厂
    static {
        // Each ViewType key is bound to one factory here. Registering a key again elsewhere would
        // go through the same shared manager.
        PLAYER_FACTORY_MANAGER.registerFactory(ViewType.MULTI, new MultiPlayerViewFactory());
        PLAYER_FACTORY_MANAGER.registerFactory(ViewType.WATCH, new NormalPlayerViewFactory());
        PLAYER_FACTORY_MANAGER.registerFactory(ViewType.PREVIEW, new PreviewViewFactory());
    }

    /**
     * Builds an instance with no engine, so every engine-backed call returns its fallback until
     * createEngine or useOthersThunderEngine sets mThunderEngine.
     */
    public AthThunderEngineImpl() {
    }

    @Override
    public boolean checkEngineCreated() {
        // Returns true both after createEngine and after an engine was adopted through
        // useOthersThunderEngine, because either path fills the same field.
        return mThunderEngine != null;
    }

    @Override
    public IAthAudioFilePlayer createAthAudioFilePlayer() {
        // Hands over the engine as it is at this moment. A player created before createEngine, or
        // after destroyEngine, receives null.
        return new AthAudioFilePlayerImpl(mThunderEngine);
    }

    /**
     * Adopts ThunderEngine.getCurrentEngine() only when other is true and no engine is held yet. A
     * value of false does nothing and never clears the field, and an existing engine is never
     * replaced.
     */
    @Override
    public void useOthersThunderEngine(boolean other) {
        if (other) {
            if (mThunderEngine == null) {
                mThunderEngine = ThunderEngine.getCurrentEngine();
            }
        }
    }

    @Override
    public IAthThunderEngineApi createEngine(
            Context context,
            String appid,
            long sceneId,
            int dispatchAreaType,
            AthThunderEventHandler thunderEventHandler) {
        // The handler is wrapped so that engine events reach the AthThunderEventHandler through
        // AthThunderEventHandlerImpl.
        if (thunderEventHandler != null) {
            mThunderEventHandler = new AthThunderEventHandlerImpl(thunderEventHandler);
        }

        ThunderEngineConfig config = new ThunderEngineConfig();
        config.context = context;
        config.appId = appid;
        config.sceneId = sceneId;
        config.areaType = dispatchAreaType;
        // serverDomain is always set to 0 by both createEngine overloads. No parameter changes it.
        config.serverDomain = 0;
        config.handler = mThunderEventHandler;

        // The new engine replaces whatever this instance held, including an adopted one. Returning
        // this lets the caller chain further calls on the same adapter.
        mThunderEngine = ThunderEngine.createEngine(config);

        return this;
    }

    @Override
    public IAthThunderEngineApi createEngine(
            Context context,
            String appid,
            long sceneId,
            int dispatchAreaType,
            int switchAppIdWhenJoinDifferentAppChannel,
            AthThunderEventHandler thunderEventHandler) {
        if (thunderEventHandler != null) {
            mThunderEventHandler = new AthThunderEventHandlerImpl(thunderEventHandler);
        }

        ThunderEngineConfig config = new ThunderEngineConfig();
        config.context = context;
        config.appId = appid;
        config.sceneId = sceneId;
        config.areaType = dispatchAreaType;
        config.serverDomain = 0;
        config.handler = mThunderEventHandler;
        // This is the only difference from the other overload: the switch-app-id value is copied
        // into config.switchAppIdAction.
        config.switchAppIdAction = switchAppIdWhenJoinDifferentAppChannel;

        mThunderEngine = ThunderEngine.createEngine(config);

        return this;
    }

    @Override
    public synchronized void destroyEngine() {
        // Both fields are cleared before the static destroy call, so every later forwarding call
        // takes its null-engine fallback until createEngine is called again.
        mThunderEventHandler = null;
        mThunderEngine = null;
        ThunderEngine.destroyEngine();
    }

    @Override
    public Bitmap captureLocalScreenShot() {
        // Returns null both when no engine exists and when the engine itself returns null, so
        // callers must null-check either way.
        if (mThunderEngine != null) {
            return mThunderEngine.captureLocalScreenShot();
        } else {
            return null;
        }
    }

    @Override
    public Bitmap captureRemoteScreenShot(String uid) {
        if (mThunderEngine != null) {
            return mThunderEngine.captureRemoteScreenShot(uid);
        } else {
            return null;
        }
    }

    @Override
    public int covertBitmap2TextureId(Bitmap bitmap) {
        // Always returns -1. It neither reads the bitmap nor touches the engine.
        return -1;
    }

    @Override
    public int enableAGC(boolean enabled) {
        // The -1 fallback is this class's own value for a missing engine. Because engine results
        // are passed through unchanged, a caller cannot tell from a -1 alone which case occurred.
        if (mThunderEngine != null) {
            return mThunderEngine.enableAGC(enabled);
        } else {
            return -1;
        }
    }

    @Override
    public int enableCaptureVolumeIndication(int i, int j, int k, int l) {
        // The four values are forwarded in the same order they were received.
        if (mThunderEngine != null) {
            return mThunderEngine.enableCaptureVolumeIndication(i, j, k, l);
        } else {
            return -1;
        }

    }

    @Override
    public int enableLocalAudioCapture(boolean b) {
        if (mThunderEngine != null) {
            return mThunderEngine.enableLocalAudioCapture(b);
        } else {
            return -1;
        }
    }

    @Override
    public int enableLocalAudioEncoder(boolean b) {
        if (mThunderEngine != null) {
            return mThunderEngine.enableLocalAudioEncoder(b);
        } else {
            return -1;
        }
    }

    @Override
    public int enableLocalVideoCapture(boolean b) {
        if (mThunderEngine != null) {
            return mThunderEngine.enableLocalVideoCapture(b);
        } else {
            return -1;
        }
    }

    @Override
    public int enableMicDenoise(boolean denoiseEnable) {
        if (mThunderEngine != null) {
            return mThunderEngine.enableMicDenoise(denoiseEnable);
        } else {
            return -1;
        }
    }

    @Override
    public IAthAudioUtil getAudioUtil() {
        return mIAthAudioUtil;
    }

    @Override
    public float getCameraExposureCompensation() {
        if (mThunderEngine != null) {
            return mThunderEngine.getCameraExposureCompensation();
        } else {
            // The int -1 widens to -1.0f for this float getter. getCameraMaxZoomFactor below does
            // the same.
            return -1;
        }
    }

    @Override
    public float getCameraMaxZoomFactor() {
        if (mThunderEngine != null) {
            return mThunderEngine.getCameraMaxZoomFactor();
        } else {
            return -1;
        }
    }

    @Override
    public long getCurrentInitAppId() {
        // Static call, so it answers even when this instance holds no engine.
        return ThunderEngine.getAppId();
    }

    @Override
    public PlayerFactoryManager getPlayerFactoryManager() {
        return PLAYER_FACTORY_MANAGER;
    }

    @Override
    public String getVersion() {
        // Static call that needs no engine instance.
        return ThunderEngine.getVersion();
    }

    @Override
    public int getVideoCaptureOrientation() {
        if (mThunderEngine != null) {
            return mThunderEngine.getVideoCaptureOrientation();
        } else {
            return -1;
        }
    }

    @Override
    public AthThunderVideoEncodeParam getVideoEncoderParam(AthThunderVideoEncoderConfiguration encoderConfig) {
        if (mThunderEngine != null) {
            // Only mPlayType and mPublishMode from the Ath configuration feed the query. A null
            // encoderConfig throws here when an engine is present.
            ThunderVideoEncoderConfiguration userParam = new ThunderVideoEncoderConfiguration(encoderConfig.mPlayType, encoderConfig.mPublishMode);
            ThunderVideoEncodeParam encodeParam = mThunderEngine.getVideoEncoderParam(userParam);
            AthThunderVideoEncodeParam athThunderEncodeParam = new AthThunderVideoEncodeParam();
            // The six result fields are copied one-to-one. For example, an engine width of 720
            // comes back as width 720. Note that the engine's encodedType is stored in the Ath
            // field encoderType.
            athThunderEncodeParam.width = encodeParam.width;
            athThunderEncodeParam.height = encodeParam.height;
            athThunderEncodeParam.codecType = encodeParam.codecType;
            athThunderEncodeParam.encoderType = encodeParam.encodedType;
            athThunderEncodeParam.frameRate = encodeParam.frameRate;
            athThunderEncodeParam.codeRate = encodeParam.codeRate;
            return athThunderEncodeParam;
        } else {
            return null;
        }
    }

    @Override
    public boolean isAudioCaptureEnabled() {
        if (mThunderEngine != null) {
            return mThunderEngine.isAudioCaptureEnabled();
        } else {
            // With no engine the answer is false, which looks the same as capture being disabled.
            // The other boolean queries below follow the same rule.
            return false;
        }
    }

    @Override
    public boolean isAudioEncoderEnabled() {
        if (mThunderEngine != null) {
            return mThunderEngine.isAudioEncoderEnabled();
        } else {
            return false;
        }
    }

    @Override
    public boolean isAudioPublisherEnabled() {
        if (mThunderEngine != null) {
            return mThunderEngine.isAudioPublisherEnabled();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCameraFocusSupported() {
        if (mThunderEngine != null) {
            return mThunderEngine.isCameraFocusSupported();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCameraOpen() {
        if (mThunderEngine != null) {
            return mThunderEngine.isCameraOpen();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCameraZoomSupported() {
        if (mThunderEngine != null) {
            return mThunderEngine.isCameraZoomSupported();
        } else {
            return false;
        }
    }

    @Override
    public boolean isFrontCamera() {
        if (mThunderEngine != null) {
            return mThunderEngine.isFrontCamera();
        } else {
            return false;
        }
    }

    @Override
    public boolean isMicDenoiseEnabled() {

        if (mThunderEngine != null) {
            return mThunderEngine.isMicDenoiseEnabled();
        } else {
            return false;
        }
    }

    @Override
    public int joinRoom(byte[] token, String channelName, String userId) {

        if (mThunderEngine != null) {
            // The token bytes, channel name and user id are passed through unchanged.
            return mThunderEngine.joinRoom(token, channelName, userId);
        } else {
            return -1;
        }
    }

    @Override
    public int leaveRoom() {
        if (mThunderEngine != null) {
            return mThunderEngine.leaveRoom();
        } else {
            return -1;
        }
    }

    @Override
    public int pauseLocalVideoCapture(boolean i) {
        if (mThunderEngine != null) {
            // The flag is forwarded as-is. Its name i does not change its meaning here.
            return mThunderEngine.pauseLocalVideoCapture(i);
        } else {
            return -1;
        }
    }

    @Override
    public int registerAudioEncodedFrameObserver(IAthAudioEncodedFrameObserver iAudioEncodeFrameObserver) {
        if (mThunderEngine != null) {
            // A non-null observer gets a fresh adapter on every call, so registering the same
            // observer twice gives the engine two distinct wrapper objects. A null observer is
            // passed to the engine as null. The other register methods below follow the same
            // shape.
            if (iAudioEncodeFrameObserver != null) {
                return mThunderEngine.registerAudioEncodedFrameObserver(new AthAudioEncodedFrameObserverImpl(iAudioEncodeFrameObserver));
            } else {
                return mThunderEngine.registerAudioEncodedFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int registerAudioFrameObserver(IAthAudioFrameObserver iAudioFrameObserver) {
        if (mThunderEngine != null) {
            if (iAudioFrameObserver != null) {
                return mThunderEngine.registerAudioFrameObserver(new AthAudioFrameObserverImpl(iAudioFrameObserver));
            } else {
                return mThunderEngine.registerAudioFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int registerVideoCaptureFrameObserver(IAthVideoCaptureObserver iVideoCaptureObserver) {
        if (mThunderEngine != null) {
            if (iVideoCaptureObserver != null) {
                return mThunderEngine.registerVideoCaptureFrameObserver(new AthVideoCaptureObserverImpl(iVideoCaptureObserver));
            } else {
                return mThunderEngine.registerVideoCaptureFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public synchronized int registerVideoCaptureTextureObserver(IAthGPUProcess iGpuProcess) {

        // This method is synchronized on the instance, as destroyEngine is. It therefore cannot
        // interleave with engine teardown, but the unsynchronized methods still can.
        if (mThunderEngine != null) {
            if (iGpuProcess != null) {
                AthGpuProcessImpl athGpuProcess = new AthGpuProcessImpl(iGpuProcess);
                // Logs whether the wrapper is a VideoTextureFrameObserver before it is handed to
                // the engine's texture-frame registration.
                ThunderLogWrapper.log(TAG, "isVideoTextureFrameObserver=" + (athGpuProcess instanceof VideoTextureFrameObserver));
                return mThunderEngine.registerVideoCaptureTextureFrameObserver(athGpuProcess);
            } else {
                // Logs the null registration, then forwards null to the engine.
                ThunderLogWrapper.log(TAG, "registerVideoCaptureTextureObserver null");
                return mThunderEngine.registerVideoCaptureTextureFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int registerVideoDecodeFrameObserver(String uid, IAthIVideoDecodeObserver iVideoDecodeObserver) {

        if (mThunderEngine != null) {
            if (iVideoDecodeObserver != null) {
                // The observer is registered for the given uid only, so each remote user needs its
                // own call.
                return mThunderEngine.registerVideoDecodeFrameObserver(uid, new AthIVideoDecodeObserverImpl(iVideoDecodeObserver));
            } else {
                return mThunderEngine.registerVideoDecodeFrameObserver(uid, null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public void releaseTexture() {
    }

    @Override
    public int removeSubscribe(String roomName, String userId) {
        if (mThunderEngine != null) {
            return mThunderEngine.removeSubscribe(roomName, userId);
        } else {
            return -1;
        }
    }

    @Override
    public int sendMediaExtraInfo(ByteBuffer data, int length) {
        if (mThunderEngine != null) {
            // The buffer and the explicit length are forwarded unchanged. No check ties length to
            // the buffer's remaining bytes here.
            return mThunderEngine.sendMediaExtraInfo(data, length);
        } else {
            return -1;
        }
    }

    @Override
    public int sendUserAppMsgData(byte[] data) {
        if (mThunderEngine != null) {
            return mThunderEngine.sendUserAppMsgData(data);
        } else {
            return -1;
        }
    }

    @Override
    public int setArea(int area) {
        if (mThunderEngine != null) {
            return mThunderEngine.setArea(area);
        } else {
            return -1;
        }
    }

    @Override
    public int setAudioConfig(int audioProfile, int preset, int clock) {
        if (mThunderEngine != null) {
            return mThunderEngine.setAudioConfig(audioProfile, preset, clock);
        } else {
            return -1;
        }
    }

    @Override
    public int setAudioVolumeIndication(int interval, int smooth, int maxVolumeCnt, int channelValue) {
        if (mThunderEngine != null) {
            return mThunderEngine.setAudioVolumeIndication(interval, smooth, maxVolumeCnt, channelValue);
        } else {
            return -1;
        }
    }

    @Override
    public int setCameraExposureCompensation(float value) {
        if (mThunderEngine != null) {
            return mThunderEngine.setCameraExposureCompensation(value);
        } else {
            return -1;
        }
    }

    @Override
    public int setCameraFocusPositionInPreview(float f, float g) {
        if (mThunderEngine != null) {
            return mThunderEngine.setCameraFocusPositionInPreview(f, g);
        } else {
            return -1;
        }
    }

    @Override
    public int setCameraTorchOn(boolean iSpeakerOn) {
        if (mThunderEngine != null) {
            // The boolean, despite its name iSpeakerOn, is what the engine receives as the torch
            // on/off flag.
            return mThunderEngine.setCameraTorchOn(iSpeakerOn);
        } else {
            return -1;
        }
    }

    @Override
    public float setCameraZoomFactor(float f) {
        if (mThunderEngine != null) {
            // The engine's float result comes back directly. -1 is returned only when no engine
            // exists.
            return mThunderEngine.setCameraZoomFactor(f);
        } else {
            return -1;
        }
    }

    @Override
    public int setCaptureReplaceImage(Bitmap image) {
        if (mThunderEngine != null) {
            return mThunderEngine.setCaptureReplaceImage(image);
        } else {
            return -1;
        }
    }

    @Override
    public int setCustomVideoSource(AthThunderCustomVideoSource videoSource) {

        if (mThunderEngine != null) {
            // A null source is forwarded as null. A non-null source is wrapped in a new anonymous
            // ThunderExternalVideoSource on each call, which captures videoSource and routes the
            // engine's calls to it.
            if (videoSource == null) {
                return mThunderEngine.setCustomVideoSource(null);
            } else {
                return mThunderEngine.setCustomVideoSource(new ThunderExternalVideoSource() {
                    // Always returns the constant 2 to the engine.
                    public int a() {
                        return 2;
                    }

                    // The engine supplies its consumer here. It is wrapped as an
                    // AthThunderVideoFrameConsumer and handed to videoSource, whose boolean answer
                    // is returned. From then on, frames pushed by videoSource reach the engine's
                    // consumer through the three methods below.
                    public boolean a(ThunderVideoFrameConsumer consumer) {
                        return videoSource.setFrameConsumer(new AthThunderVideoFrameConsumer() {
                            @Override
                            public void onVideoFrame(AthThunderExternalVideoFrame videoFrame) {
                                // Builds an engine frame from the Ath frame by assigning nine
                                // fields. textureId is copied into the engine field textureID.
                                // Every frame makes a new ThunderExternalVideoFrame.
                                ThunderExternalVideoFrame tVideoFrame = new ThunderExternalVideoFrame();
                                tVideoFrame.data = videoFrame.data;
                                tVideoFrame.textureID = videoFrame.textureId;
                                tVideoFrame.textureFormat = videoFrame.textureFormat;
                                tVideoFrame.transform = videoFrame.transform;
                                tVideoFrame.width = videoFrame.width;
                                tVideoFrame.height = videoFrame.height;
                                tVideoFrame.rotation = videoFrame.rotation;
                                tVideoFrame.timeStamp = videoFrame.timeStamp;
                                tVideoFrame.scaleMode = videoFrame.scaleMode;
                                consumer.consumeVideoFrame(tVideoFrame);
                            }

                            @Override
                            public void onByteArrayFrame(byte[] data, int width, int height, int rotation, int textureFormat, long timeStamp) {
                                // Byte-array frames skip any frame object. The six arguments reach
                                // consumeByteArrayFrame in the same order.
                                consumer.consumeByteArrayFrame(data, width, height, rotation, textureFormat, timeStamp);
                            }

                            @Override
                            public void onTextureFrame(int textureID, int width, int height, int rotation, int textureFormat, long timeStamp, float[] transform) {
                                // Texture frames are forwarded the same way, with the transform
                                // array passed last as received.
                                consumer.consumeTextureFrame(textureID, width, height, rotation, textureFormat, timeStamp, transform);
                            }
                        });
                    }

                    // Forwards to videoSource.onDispose and returns its result.
                    public boolean b() {
                        return videoSource.onDispose();
                    }

                    // Forwards to videoSource.onStart and returns its result.
                    public boolean c() {
                        return videoSource.onStart();
                    }

                    // Forwards to videoSource.onStop and returns its result.
                    public boolean d() {
                        return videoSource.onStop();
                    }
                });
            }
        } else {
            return -1;
        }
    }

    @Override
    public int setEnableEqualizer(boolean enabled) {
        if (mThunderEngine != null) {
            return mThunderEngine.setEnableEqualizer(enabled);
        } else {
            return -1;
        }
    }

    @Override
    public int setEnableLimiter(boolean enabled) {
        if (mThunderEngine != null) {
            return mThunderEngine.setEnableLimiter(enabled);
        } else {
            return -1;
        }
    }

    @Override
    public int setEnableReverb(boolean enabled) {
        if (mThunderEngine != null) {
            return mThunderEngine.setEnableReverb(enabled);
        } else {
            return -1;
        }
    }

    @Override
    public int setEqGains(int[] gains) {
        if (mThunderEngine != null) {
            return mThunderEngine.setEqGains(gains);
        } else {
            return -1;
        }
    }

    @Override
    public int setLimiterParam(AthThunderRtcConstant.LimterParam param) {

        if (mThunderEngine != null) {
            // A new engine parameter object is filled from the nine Ath fields. Each Ath name maps
            // to an f-prefixed engine field, for example attack to fAttack and rms to fRMS. A null
            // param throws when an engine is present.
            ThunderRtcConstant.LimterParam tParam = new ThunderRtcConstant.LimterParam();
            tParam.fAttack = param.attack;
            tParam.fCeiling = param.ceiling;
            tParam.fLookahead = param.lookahead;
            tParam.fLookaheadRatio = param.lookaheadRatio;
            tParam.fPreGain = param.preGain;
            tParam.fRelease = param.release;
            tParam.fRMS = param.rms;
            tParam.fStLink = param.stLink;
            tParam.fThreshold = param.threshold;
            return mThunderEngine.setLimiterParam(tParam);
        } else {
            return -1;
        }
    }

    @Override
    public int setLocalVideoCanvas(AthThunderVideoCanvas localCanvas) {
        if (mThunderEngine != null) {
            // ThunderConverter turns the Ath canvas into the engine's canvas type before
            // forwarding. setRemoteVideoCanvas does the same.
            return mThunderEngine.setLocalVideoCanvas(ThunderConverter.Companion.convertVideoCanvas(localCanvas));
        } else {
            return -1;
        }
    }

    @Override
    public int setLocalVideoMirrorMode(int mirrType) {
        if (mThunderEngine != null) {
            return mThunderEngine.setLocalVideoMirrorMode(mirrType);
        } else {
            return -1;
        }
    }

    @Override
    public int setLogCallback(IAthThunderLogCallback thunderLogCallback) {

        // Static call that works without an engine. A null callback is passed through as null
        // rather than wrapped.
        if (thunderLogCallback == null) {
            return ThunderEngine.setLogCallback(null);
        }
        return ThunderEngine.setLogCallback(new AthThunderLogCallbackImpl(thunderLogCallback));
    }

    @Override
    public int setLogFilePath(String logFilePath) {
        // Static call that needs no engine. The path string is forwarded unchanged.
        return ThunderEngine.setLogFilePath(logFilePath);
    }

    @Override
    public int setLoudSpeakerVolume(int volume) {
        if (mThunderEngine != null) {
            return mThunderEngine.setLoudSpeakerVolume(volume);
        } else {
            return -1;
        }
    }

    @Override
    public int setMediaExtraInfoCallback(IAthThunderMediaExtraInfoCallback mediaExtraInfoCallback) {

        if (mThunderEngine != null) {
            if (mediaExtraInfoCallback != null) {
                // A non-null callback is wrapped in a new AthThunderMediaExtraInfoCallbackImpl. A
                // null one reaches the engine as null.
                return mThunderEngine.setMediaExtraInfoCallback(new AthThunderMediaExtraInfoCallbackImpl(mediaExtraInfoCallback));
            } else {
                return mThunderEngine.setMediaExtraInfoCallback(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int setMediaMode(int mode) {
        if (mThunderEngine != null) {
            return mThunderEngine.setMediaMode(mode);
        } else {
            return -1;
        }
    }

    @Override
    public int setMicVolume(int volume) {
        if (mThunderEngine != null) {
            return mThunderEngine.setMicVolume(volume);
        } else {
            return -1;
        }
    }

    @Override
    public int setMultiVideoViewLayout(AthThunderMultiVideoViewParam multiVideoViewParam) {
        if (mThunderEngine != null) {
            // The layout parameter is converted by ThunderConverter and then forwarded.
            return mThunderEngine.setMultiVideoViewLayout(ThunderConverter.Companion.convertMultiVideoViewParam(multiVideoViewParam));
        } else {
            return -1;
        }
    }

    @Override
    public int setParameters(String s) {
        if (mThunderEngine != null) {
            // The string is forwarded unchanged, and the engine's result is returned.
            return mThunderEngine.setParameters(s);
        } else {
            return -1;
        }
    }

    @Override
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int sampleNumber) {
        if (mThunderEngine != null) {
            // The four values are passed in the order received: sample rate, channel, mode, sample
            // number.
            return mThunderEngine.setRecordingAudioFrameParameters(sampleRate, channel, mode, sampleNumber);
        } else {
            return -1;
        }
    }

    @Override
    public int setRemoteAudioStreamsVolume(String uid, int volume) {
        if (mThunderEngine != null) {
            return mThunderEngine.setRemoteAudioStreamsVolume(uid, volume);
        } else {
            return -1;
        }
    }

    @Override
    public int setRemoteCanvasScaleMode(String uid, int scaleMode) {
        if (mThunderEngine != null) {
            // Forwards to setRemoteCanvasMode with a fixed third argument of 0, so callers of this
            // method cannot choose that value.
            return mThunderEngine.setRemoteCanvasMode(uid, scaleMode, 0);
        } else {
            return -1;
        }
    }

    @Override
    public int setRemoteVideoCanvas(AthThunderVideoCanvas remoteCanvas) {
        if (mThunderEngine != null) {
            return mThunderEngine.setRemoteVideoCanvas(ThunderConverter.Companion.convertVideoCanvas(remoteCanvas));
        } else {
            return -1;
        }
    }

    @Override
    public int setReverbExParameter(AthThunderRtcConstant.ReverbExParameter param) {
        if (mThunderEngine != null) {
            // Nine reverb fields are copied into m-prefixed engine fields, for example roomSize to
            // mRoomSize and wetGain to mWetGain. A null param throws when an engine is present.
            ThunderRtcConstant.ReverbExParameter tParam = new ThunderRtcConstant.ReverbExParameter();
            tParam.mDryGain = param.dryGain;
            tParam.mHfDamping = param.hfDamping;
            tParam.mPreDelay = param.preDelay;
            tParam.mReverberance = param.reverberance;
            tParam.mRoomSize = param.roomSize;
            tParam.mStereoWidth = param.stereoWidth;
            tParam.mToneHigh = param.toneHigh;
            tParam.mToneLow = param.toneLow;
            tParam.mWetGain = param.wetGain;
            return mThunderEngine.setReverbExParameter(tParam);
        } else {
            return -1;
        }
    }

    @Override
    public int setRoomMode(int roomMode) {
        if (mThunderEngine != null) {
            return mThunderEngine.setRoomMode(roomMode);
        } else {
            return -1;
        }
    }

    @Override
    public void setSceneId(long sceneId) {
        // A void method, so a missing engine is ignored silently. setSoundEffect and
        // setVoiceChanger behave the same way.
        if (mThunderEngine != null) {
            mThunderEngine.setSceneId(sceneId);
        }
    }

    @Override
    public void setSoundEffect(int effectType) {
        if (mThunderEngine != null) {
            mThunderEngine.setSoundEffect(effectType);
        }
    }

    @Override
    public int setUse64bitUid(boolean isUse) {
        if (mThunderEngine != null) {
            return mThunderEngine.setUse64bitUid(isUse);
        } else {
            return -1;
        }
    }

    @Override
    public int setVideoCaptureOrientation(int intType) {
        if (mThunderEngine != null) {
            return mThunderEngine.setVideoCaptureOrientation(intType);
        } else {
            return -1;
        }
    }

    @Override
    public int setVideoEncoderConfig(AthThunderVideoEncoderConfiguration encoderConfig) {
        if (mThunderEngine != null) {
            // The Ath encoder configuration is converted by ThunderConverter before forwarding.
            // getVideoEncoderParam above builds its own configuration directly instead.
            return mThunderEngine.setVideoEncoderConfig(ThunderConverter.Companion.convertVideoEncoderConfiguration(encoderConfig));
        } else {
            return -1;
        }
    }

    @Override
    public int setVideoWatermark(AthThunderBoltImage thunderBoltImage) {
        if (mThunderEngine != null) {
            if (thunderBoltImage == null) {
                // A null image is forwarded as null.
                return mThunderEngine.setVideoWatermark(null);
            } else {
                // The five values url, x, y, height and width are read through the Ath getters
                // into a new ThunderBoltImage.
                ThunderBoltImage image = new ThunderBoltImage();
                image.url = thunderBoltImage.getUrl();
                image.x = thunderBoltImage.getX();
                image.y = thunderBoltImage.getY();
                image.height = thunderBoltImage.getHeight();
                image.width = thunderBoltImage.getWidth();
                return mThunderEngine.setVideoWatermark(image);
            }
        } else {
            return -1;
        }
    }

    @Override
    public void setVoiceChanger(int voiceChangerType) {
        if (mThunderEngine != null) {
            mThunderEngine.setVoiceChanger(voiceChangerType);
        }
    }

    @Override
    public int startInputDeviceTest() {
        if (mThunderEngine != null) {
            return mThunderEngine.startInputDeviceTest();
        } else {
            return -1;
        }
    }

    @Override
    public int startVideoPreview() {
        int result = -1;
        if (mThunderEngine != null) {
            // Capture must be enabled first. The preview starts only if that call returns 0, and
            // otherwise its non-zero code is returned as-is. For example, if enabling returns 5,
            // the preview is never started and 5 is returned.
            result = mThunderEngine.enableLocalVideoCapture(true);
            if (result == 0) {
                result = mThunderEngine.startLocalVideoPreview();
            }
            return result;
        }
        return result;
    }

    @Override
    public int stopAllRemoteAudioStreams(boolean stop) {
        if (mThunderEngine != null) {
            return mThunderEngine.stopAllRemoteAudioStreams(stop);
        } else {
            return -1;
        }
    }

    @Override
    public int stopAllRemoteVideoStreams(boolean stop) {

        if (mThunderEngine != null) {
            return mThunderEngine.stopAllRemoteVideoStreams(stop);
        } else {
            return -1;
        }
    }

    @Override
    public int stopInputDeviceTest() {
        if (mThunderEngine != null) {
            return mThunderEngine.stopInputDeviceTest();
        } else {
            return -1;
        }
    }

    @Override
    public int stopLocalAudioStream(boolean stop) {

        if (mThunderEngine != null) {
            return mThunderEngine.stopLocalAudioStream(stop);
        } else {
            return -1;
        }
    }

    @Override
    public int stopLocalVideoStream(boolean stop) {

        if (mThunderEngine != null) {
            return mThunderEngine.stopLocalVideoStream(stop);
        } else {
            return -1;
        }
    }

    @Override
    public int stopRemoteAudioStream(String uid, boolean stop) {

        if (mThunderEngine != null) {
            return mThunderEngine.stopRemoteAudioStream(uid, stop);
        } else {
            return -1;
        }
    }

    @Override
    public int stopRemoteVideoStream(String uid, boolean stop) {

        if (mThunderEngine != null) {
            return mThunderEngine.stopRemoteVideoStream(uid, stop);
        } else {
            return -1;
        }
    }

    @Override
    public int stopVideoPreview() {

        int result = -1;
        if (mThunderEngine != null) {
            // This reverses startVideoPreview: the preview stops before capture is disabled. The
            // stop call's result is discarded, so only the capture-disable result is returned.
            mThunderEngine.stopLocalVideoPreview();
            result = mThunderEngine.enableLocalVideoCapture(false);
            return result;
        }
        return result;
    }

    @Override
    public int switchFrontCamera(boolean front) {

        if (mThunderEngine != null) {
            return mThunderEngine.switchFrontCamera(front);
        } else {
            return -1;
        }
    }

    @Override
    public int updateToken(byte[] token) {

        if (mThunderEngine != null) {
            // The new token bytes are forwarded unchanged.
            return mThunderEngine.updateToken(token);
        } else {
            return -1;
        }
    }

    @Override
    public int addSubscribe(String streamId, String uid) {

        if (mThunderEngine != null) {
            // The first argument, named streamId here, goes to the engine in the same position
            // that removeSubscribe fills with its roomName argument.
            return mThunderEngine.addSubscribe(streamId, uid);
        } else {
            return -1;
        }
    }
}
