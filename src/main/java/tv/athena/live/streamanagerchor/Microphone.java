/*
 * Wraps the Thunder audio engine for the anchor's microphone. Each control call goes to
 * thunderEngine when one is present; otherwise it returns a fallback of false, Integer.MIN_VALUE
 * or nothing. The engine reference may start null and is replaced from ThunderManager whenever
 * thunderInitListener receives onInitThunderEngine. Engine events come back through
 * thunderEventListener, which needs registerThunderEventListener, and through audioFrameObserver
 * once PCM callbacks are enabled. Both feed micEventHandler and publisherEventHandler, which may
 * be null and are checked before each use.
 */
package tv.athena.live.streamanagerchor;

import java.nio.ByteBuffer;

import tv.athena.live.streamanagerchor.bean.AudioMicCaptureDataInfo;
import tv.athena.live.streamanagerchor.bean.AudioState;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver;
import tv.athena.live.thunderapi.callback.IAthAudioFrameObserver;

public class Microphone implements IMicrophone {

    public final static String TAG = "Microphone";
    public YLKLive ylkLive;
    /**
     * 麦克风的状态
     */
    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = 2;


    /**
     * 音频采集钩子得回调
     */
    public MicEventHandler micEventHandler;
    /**
     * 推流的回调
     */
    public PublisherEventHandler publisherEventHandler;

    /**
     * Read only by queryMicStatus, so it must be non-null before that is called.
     */
    public IPublisher publisher;
    /**
     * May be null until the engine is initialised, so every engine call checks it first.
     */
    public IAthThunderEngineApi thunderEngine;
    /**
     * A single object reused for every recorded frame: handlers get the same instance, and its
     * fields are overwritten by the next frame.
     */
    public AudioMicCaptureDataInfo audioCaptureData = new AudioMicCaptureDataInfo();

    /**
     * A null engine is only logged. The init listener is registered at once so that a later engine
     * init can still fill thunderEngine.
     */
    public Microphone(IPublisher publisher, IAthThunderEngineApi thunderEngine, YLKLive ylkLive) {
        if (thunderEngine == null) {
            YLKLog.warn(TAG, "Microphone: null engine");
        }

        ThunderManager.getInstance().registerThunderEventListener(thunderInitListener);

        this.publisher = publisher;
        this.thunderEngine = thunderEngine;
        this.ylkLive = ylkLive;
    }


    /**
     * Registered in the constructor and again by registerThunderEventListener. On engine init it
     * overwrites thunderEngine with ThunderManager's engine, replacing whatever was passed to the
     * constructor.
     */
    public AbscThunderEventListener thunderInitListener = new AbscThunderEventListener() {

        @Override
        public void onInitThunderEngine() {
            super.onInitThunderEngine();
            YLKLog.info(TAG, "onInitThunderEngine call");
            thunderEngine = ThunderManager.getInstance().getEngine();
        }
    };

    /**
     * 将数据回调到anchor
     */
    public AbscThunderEventListener thunderEventListener = new AbscThunderEventListener() {

        @Override
        public void onLocalAudioStateChanged(int state) {
            super.onLocalAudioStateChanged(state);

            // Only state 1 is forwarded, and only when both the publisher handler and ylkLive
            // exist; the local uid becomes onFrameSent's first argument.
            if (state == 1) {
                if (publisherEventHandler != null && ylkLive != null) {
                    publisherEventHandler.onFrameSent(ylkLive.getUid(), state);
                }
            }
        }

        @Override
        public void onCaptureVolumeIndication(int kind, int volume, int micVolume) {
            super.onCaptureVolumeIndication(kind, volume, micVolume);
            if (micEventHandler != null) {
                micEventHandler.onMicVolumeChanged(kind, volume, micVolume);
            }
        }
    };

    /**
     * Must be called to receive local audio state and capture volume events, because the
     * constructor registers only the init listener.
     */
    public void registerThunderEventListener() {
        AnchorLogWrapper.logInfo(TAG, "registerThunderEventListener");
        ThunderManager.getInstance().registerThunderEventListener(thunderEventListener);
        ThunderManager.getInstance().registerThunderEventListener(thunderInitListener);
    }

    /**
     * Also removes the init listener, so later engine inits no longer refresh thunderEngine.
     */
    public void unregisterThunderEventListener() {
        AnchorLogWrapper.logInfo(TAG, "unRegisterThunderEventListener");
        ThunderManager.getInstance().unregisterThunderEventListener(thunderEventListener);
        ThunderManager.getInstance().unregisterThunderEventListener(thunderInitListener);

    }


    @Override
    public void changeMicState(int state) {
        // Does not touch the engine: it only relays the given state to micEventHandler, and does
        // nothing when no handler is set.
        AnchorLogWrapper.logInfo(TAG, "changeMicState " + state);
        if (micEventHandler == null) {
            return;
        }
        micEventHandler.onMicStateChanged(state);
    }

    @Override
    public void enableAGC(boolean enableAGC) {

        if (thunderEngine == null) {
            AnchorLogWrapper.logInfo(TAG, "enableAGC null mThunderEngine");
            return;
        }

        AnchorLogWrapper.logInfo(TAG, "enableAGC " + enableAGC);

        thunderEngine.enableAGC(enableAGC);
    }


    @Override
    public boolean setMicVolume(int volume) {
        if (thunderEngine == null) {
            return false;
        }

        // The result is true only for an engine return of 0: 0 gives true, -1 gives false.
        int value = this.thunderEngine.setMicVolume(volume);

        AnchorLogWrapper.logInfo(TAG, "setMicVolume ( " + volume + " )  value = " + value);

        return value == 0 ? true : false;
    }

    @Override
    public boolean setLoudSpeakerVolume(int volume) {
        if (thunderEngine == null) {
            return false;
        }

        int value = this.thunderEngine.setLoudSpeakerVolume(volume);

        AnchorLogWrapper.logInfo(TAG, "setLoudSpeakerVolume ( " + volume + " )  value = " + value);

        return value == 0 ? true : false;
    }

    @Override
    public void setMicEventHandler(MicEventHandler micEventHandler) {
        AnchorLogWrapper.logInfo(TAG, "setMicEventHandler");
        this.micEventHandler = micEventHandler;
    }

    /**
     * 这里只暴露音频编码码率、声道数、采样率
     */
    @Override
    public int setAudioConfig(int recordingBitrate, int recordingChannel, int recordingSampleRate) {
        // Integer.MIN_VALUE is returned as is when there is no engine; the same pattern is used by
        // the other int-returning engine calls below.
        int value = Integer.MIN_VALUE;

        if (thunderEngine != null) {
            value = thunderEngine.setAudioConfig(recordingBitrate, recordingChannel, recordingSampleRate);
        }

        return value;
    }

    @Override
    public int enableLocalAudioCapture(boolean enable) {
        int value = Integer.MIN_VALUE;

        if (thunderEngine != null) {
            value = thunderEngine.enableLocalAudioCapture(enable);
        }

        return value;
    }

    @Override
    public int enableLocalAudioEncoder(boolean enable) {
        int value = Integer.MIN_VALUE;

        if (thunderEngine != null) {
            value = thunderEngine.enableLocalAudioEncoder(enable);
        }

        return value;
    }

    @Override
    public boolean isAudioCaptureEnabled() {
        // Without an engine, capture is reported as disabled.
        boolean value = false;

        if (thunderEngine != null) {
            value = thunderEngine.isAudioCaptureEnabled();
        }

        return value;
    }

    @Override
    public void queryMicStatus() {
        if (micEventHandler == null) {
            return;
        }

        // Defaults to disabled; any publisher audio state other than AudioState.Idle reports
        // STATE_ENABLED.
        int state = Microphone.STATE_DISABLED;
        boolean flag = publisher.getAudioState() != AudioState.Idle;
        AnchorLogWrapper.logInfo(TAG, "queryMicStatus flag = " + flag);
        if (flag) {
            state = Microphone.STATE_ENABLED;
        }
        micEventHandler.onMicStateChanged(state);
    }

    @Override
    public void enableDenoise(boolean enable) {
        AnchorLogWrapper.logInfo(TAG, "enableDenoise " + enable);

        if (thunderEngine != null) {
            thunderEngine.enableMicDenoise(enable);
        }
    }

    @Override
    public boolean isMicDenoise() {

        // Without an engine, denoise is reported as off and nothing is logged.
        if (thunderEngine == null) {
            return false;
        }

        boolean isOpen = thunderEngine.isMicDenoiseEnabled();

        AnchorLogWrapper.logInfo(TAG, "isMicDenoise() " + isOpen);
        return isOpen;
    }


    @Override
    public int registerAudioEncodedFrameObserver(IAthAudioEncodedFrameObserver audioEncodedFrameObserver) {
        int value = Integer.MIN_VALUE;
        if (thunderEngine != null) {
            value = thunderEngine.registerAudioEncodedFrameObserver(audioEncodedFrameObserver);
        }
        return value;
    }


    /**
     * 获取pcm麦克风数据
     */
    public IAthAudioFrameObserver audioFrameObserver = new IAthAudioFrameObserver() {
        // Playback frames are ignored; only recorded frames reach micEventHandler.
        @Override
        public boolean onPlaybackAudioFrameBeforeMixing(String s, ByteBuffer byteBuffer, int samples, int bytesPerSample, int channels, int sampleRate) {
            return false;
        }

        @Override
        public boolean onPlaybackAudioFrame(ByteBuffer byteBuffer, int samples, int bytesPerSample, int channels, int sampleRate, long timestamp) {
            return false;
        }

        @Override
        public boolean onRecordAudioFrame(ByteBuffer byteBuffer, int samples, int bytesPerSample, int channels, int sampleRate, long timestamp) {

            try {
                // Byte count is bytesPerSample times samples; for example, 960 samples at 2 bytes
                // copy 1920 bytes into a new array.
                int sizeInByte = bytesPerSample * samples;
                byte[] outputData = new byte[sizeInByte];
                // The read advances byteBuffer's position. A buffer holding fewer bytes throws
                // BufferUnderflowException, which is caught below.
                byteBuffer.get(outputData, 0, sizeInByte);
                audioCaptureData.setData(outputData);
                audioCaptureData.setSampleRate(sampleRate);
                audioCaptureData.setChannel(channels);
                audioCaptureData.setDataSize(sizeInByte);

                if (micEventHandler != null) {
                    micEventHandler.onAudioCaptured(audioCaptureData);
                }
            } catch (Throwable t) {
                YLKLog.error(TAG, "onRecordAudioFrame: exception:", t);
                return false;
            }
            return true;
        }
    };

    /**
     * 开关麦克风pcm音频数据
     */
    @Override
    public void enableAudioCapturePcmDataCallback(boolean enable, int sampleRate, int channel) {
        if (thunderEngine != null) {
            if (enable) {
                // Registers this object's observer, so the PCM frames delivered go to
                // onRecordAudioFrame above.
                thunderEngine.registerAudioFrameObserver(audioFrameObserver);
                // Samples per callback is 20 ms of audio: 0.02 × 48000 = 960. The float product is
                // truncated, so 0.02 × 11025 = 220.5 becomes 220.
                thunderEngine.setRecordingAudioFrameParameters(sampleRate, channel, 3, (int) (0.02f * sampleRate));
            } else {
                // Disabling registers a null observer and leaves the recording frame parameters as
                // they were.
                thunderEngine.registerAudioFrameObserver(null);
            }
        }
    }

    /**
     * 设置是否启用说话者音量提示
     */
    @Override
    public void enableCaptureVolumeDisplay(int interval, int smooth, int reportVad, int predict) {
        if (thunderEngine != null) {
            // Arguments pass straight to the engine; with no engine the call is silently skipped.
            thunderEngine.enableCaptureVolumeIndication(interval, smooth, reportVad, predict);
        }
    }


    /**
     * In this class the handler is used only by onLocalAudioStateChanged, to report onFrameSent.
     */
    public void setPublisherEventHandler(PublisherEventHandler eventHandler) {
        YLKLog.info(TAG, "setPublisherEventHandler:" + eventHandler);
        publisherEventHandler = eventHandler;
    }
}
