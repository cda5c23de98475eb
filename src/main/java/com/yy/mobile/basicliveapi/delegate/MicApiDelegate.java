/*
 * Forwards microphone and audio calls from a single process-wide delegate to the IMicApi
 * implementation injected through setImpl, reading the volatile impl once per call. Most control
 * methods first require BasicLiveCheck.checkPluginReady(true) and return 127, or false for boolean
 * results, when it fails or no implementation is set. While impl is null, mic event handlers and
 * encoded-frame observers are kept in two copy-on-write sets exposed through getEventHandlers and
 * getAudioObservers. Once an implementation is set, registration calls go straight to it and leave
 * those sets unchanged.
 */
package com.yy.mobile.basicliveapi.delegate;

import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.api.IMicApi;
import com.yy.mobile.basicliveapi.entity.MicEventHandlerEx;
import com.yy.mobile.basicliveapi.entity.MicPcmDataCallback;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.api.mic.SampleRate;
import com.yy.mobile.util.log.MLog;

import java.util.concurrent.CopyOnWriteArraySet;

import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver;

public class MicApiDelegate implements IMicApi {

    /**
     * Null until setImpl; while null, registration calls fill the pending sets below and all other
     * calls return their fallback value.
     */
    public volatile IMicApi impl;
    /**
     * Handlers registered while no implementation exists; as a set, adding the same handler twice
     * keeps one entry, and copy-on-write lets readers iterate while other threads add or remove.
     */
    public final CopyOnWriteArraySet<MicEventHandlerEx> eventHandlers = new CopyOnWriteArraySet<>();
    /**
     * Encoded-frame observers registered while no implementation exists; same duplicate and
     * concurrency behaviour as eventHandlers.
     */
    public final CopyOnWriteArraySet<IAthAudioEncodedFrameObserver> audioObservers = new CopyOnWriteArraySet<>();

    /**
     * The JVM creates instance once, thread-safely, when Holder is first initialized.
     */
    public static final class Holder {
        public static final MicApiDelegate instance = new MicApiDelegate();
        public static MicApiDelegate getInstance() {
            return instance;
        }
    }

    /**
     * Returns the interface type, so setImpl and the pending-set getters need a cast to
     * MicApiDelegate or a direct Holder reference.
     */
    public static IMicApi getInstance() {
        return Holder.getInstance();
    }

    /**
     * Replacing impl does not touch eventHandlers or audioObservers; entries stored earlier stay
     * there.
     */
    public synchronized void setImpl(IMicApi actual) {
        impl = actual;
    }

    /**
     * Returns the live set itself, so changes made through this reference affect the pending
     * handlers directly.
     */
    public CopyOnWriteArraySet<MicEventHandlerEx> getEventHandlers() {
        return eventHandlers;
    }

    private MicApiDelegate() {
    }

    @Override
    public int addMicEventHandler(MicEventHandlerEx event) {
        // Local copy keeps the null check and the forwarded call on one object even if setImpl
        // runs concurrently.
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "registerMicEventHandler called, Did you forgot inject [IMicApi] actualInstance?");
            // No implementation yet: keep the handler in the pending set
            if (event != null) {
                // A null handler is neither stored nor forwarded, and the result is still 127, so
                // callers cannot tell a stored handler from a dropped one by the return value.
                eventHandlers.add(event);
            }
            return 127;
        }
        // Registration skips the plugin-ready check, so handlers can be collected before the
        // plugin is ready.
        return current.addMicEventHandler(event);
    }

    @Override
    public int enableAGC(boolean enable) {
        // The plugin check runs before the impl check, so a not-ready plugin gives 127 even with
        // impl set.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                // The exception only supplies a stack trace for the debug log; it is never thrown.
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.enableAGC"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "enableAGC called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.enableAGC(enable);
    }

    @Override
    public int enableDenoise(boolean enable) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.enableDenoise"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "enableDenoise called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.enableDenoise(enable);
    }

    @Override
    public int enableLocalAudioCapture(boolean enable) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.enableLocalAudioCapture"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "enableLocalAudioCapture called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.enableLocalAudioCapture(enable);
    }

    @Override
    public int enableLocalAudioEncoder(boolean enable) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.enableLocalAudioEncoder"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "enableLocalAudioEncoder called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.enableLocalAudioEncoder(enable);
    }

    @Override
    public int startPcmCapture(boolean enable, SampleRate sampleRate, MicPcmDataCallback callback) {
        // The callback goes to the implementation untouched; on the 127 paths above, this class
        // never calls it.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.enableAudioCapturePcmData"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "enableAudioCapturePcmData called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.startPcmCapture(enable, sampleRate, callback);
    }

    @Override
    public int closeMic() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.closeMic"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "closeMic called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.closeMic();
    }

    @Override
    public boolean isAudioCaptureEnabled() {
        // State queries skip the plugin-ready check and report false when no implementation
        // exists.
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "isAudioCaptureEnabled called, Did you forgot inject [IMicApi] actualInstance?");
            return false;
        }
        return current.isAudioCaptureEnabled();
    }

    @Override
    public boolean isMicDenoise() {
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "isMicDenoise called, Did you forgot inject [IMicApi] actualInstance?");
            return false;
        }
        return current.isMicDenoise();
    }

    @Override
    public boolean isMicSoundOn() {
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "isVAPending called, Did you forgot inject [IMicApi] actualInstance?");
            return false;
        }
        return current.isMicSoundOn();
    }

    @Override
    public boolean isMicOn() {
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "isMicOpened called, Did you forgot inject [IMicApi] actualInstance?");
            return false;
        }
        return current.isMicOn();
    }

    @Override
    public boolean isMicOpened() {
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "isVAPublishing called, Did you forgot inject [IMicApi] actualInstance?");
            return false;
        }
        return current.isMicOpened();
    }

    @Override
    public int openMic() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.openMic"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "openMic called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.openMic();
    }

    @Override
    public int registerAudioEncodedFrameObserver(IAthAudioEncodedFrameObserver observer) {
        // While impl is null, 127 is returned after updating the pending set, whichever branch
        // runs.
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "registerAudioEncodedFrameObserver called, Did you forgot inject [IMicApi] actualInstance?");
            // A null observer clears the pending observers
            if (observer != null) {
                audioObservers.add(observer);
            } else {
                // Clearing removes every stored observer, not just one, and adds nothing.
                audioObservers.clear();
            }
            return 127;
        }
        // Once impl is set, a null observer is passed straight to the implementation and
        // audioObservers is left unchanged.
        return current.registerAudioEncodedFrameObserver(observer);
    }

    @Override
    public int removeMicEventHandler(MicEventHandlerEx event) {
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "unRegisterMicEventHandler called, Did you forgot inject [IMicApi] actualInstance?");
            if (event != null) {
                // Removal only affects the pending set while impl is null; once impl is set, the
                // handler is removed through the implementation and any copy still in
                // eventHandlers stays.
                eventHandlers.remove(event);
            }
            return 127;
        }
        return current.removeMicEventHandler(event);
    }

    @Override
    public int resumeMic() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.stopPublishAudioToGroup"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "stopPublishAudioToGroup called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.resumeMic();
    }

    @Override
    public int getAudioProfile() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.startPublishAudio"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "startPublishAudio called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.getAudioProfile();
    }

    @Override
    public int setAudioConfig(int audioProfile, int scenario, int qualityPreference) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.setAudioConfig"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "setAudioConfig called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.setAudioConfig(audioProfile, scenario, qualityPreference);
    }

    @Override
    public int setAudioDevice(String deviceId) {
        // Device selection needs only an implementation, not plugin readiness.
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "setCurTemplateId called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.setAudioDevice(deviceId);
    }

    @Override
    public boolean setLoudSpeakerVolume(int volume) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.setLoudSpeakerVolume"), new Object[0]);
            }
            // Boolean setters use false as the failure value for both the plugin and the impl
            // check.
            return false;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "setLoudSpeakerVolume called, Did you forgot inject [IMicApi] actualInstance?");
            return false;
        }
        return current.setLoudSpeakerVolume(volume);
    }

    @Override
    public int setMicEnabled(boolean enable) {
        // Forwarded without the plugin-ready check, unlike setMicMute and openMic.
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "enableCaptureVolumeDisplay called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.setMicEnabled(enable);
    }

    @Override
    public int setMicMute(boolean mute) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.startPublishAudioToGroup"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "startPublishAudioToGroup called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.setMicMute(mute);
    }

    @Override
    public boolean setMicVolume(int volume) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.setMicVolume"), new Object[0]);
            }
            return false;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "setMicVolume called, Did you forgot inject [IMicApi] actualInstance?");
            return false;
        }
        return current.setMicVolume(volume);
    }

    @Override
    public int stopMicCapture() {
        // Stopping capture also skips the plugin check, so it still reaches the implementation
        // when the plugin is not ready.
        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "queryMicState called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.stopMicCapture();
    }

    /**
     * Exposes the live observer set, so other code can read or change the observers collected
     * while impl was null.
     */
    public CopyOnWriteArraySet<IAthAudioEncodedFrameObserver> getAudioObservers() {
        return audioObservers;
    }

    @Override
    public int getMicVolumeLevel() {
        // On the failure paths, 127 comes back through the same int channel as a real volume
        // level, so callers cannot tell the two apart by type.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IMicApi.startPublishAudioToGroup"), new Object[0]);
            }
            return 127;
        }

        IMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "startPublishAudioToGroup called, Did you forgot inject [IMicApi] actualInstance?");
            return 127;
        }
        return current.getMicVolumeLevel();
    }
}
