/*
 * A singleton front for audio effect calls that forwards each call to an injected implementation
 * only while the live plugin is active. Every method runs the same gate:
 * BasicLiveCheck.checkPluginReady(true) tests readiness and starts plugin activation if needed,
 * then the volatile actualInstance is read once and called. If the plugin is inactive or no
 * implementation is set, the method returns 127 (NOT_READY_SHORT) instead of a real result. In
 * debuggable builds the not-ready case also logs an exception for its stack trace.
 * setActualInstance must run before any call can reach the implementation.
 */
package com.yy.mobile.basicliveapi.delegate;

import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.api.IAudioFilterApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import tv.athena.live.thunderapi.AthThunderRtcConstant;

/**
 * 预览 音效 代理类
 *
 */
public class AudioFilterApiDelegate implements IAudioFilterApi {

    /**
     * Volatile so an instance set on one thread is seen by calls on other threads; writers go
     * through setActualInstance, and readers take no lock.
     */
    public volatile IAudioFilterApi actualInstance;

    /**
     * Passing null clears the target, after which calls return 127 again.
     */
    public synchronized void setActualInstance(IAudioFilterApi instance) {
        this.actualInstance = instance;
    }

    public static final class Holder {
        /**
         * Created when Holder is first initialized, which happens on the first getInstance call.
         */
        public static final AudioFilterApiDelegate INSTANCE = new AudioFilterApiDelegate();

        public static AudioFilterApiDelegate getInstance() {
            return INSTANCE;
        }

    }

    /**
     * Returns the interface type, so injecting needs the Holder instance, because
     * setActualInstance is not reachable through this return value.
     */
    public static IAudioFilterApi getInstance() {
        return Holder.getInstance();
    }

    private AudioFilterApiDelegate() {
    }

    @Override
    public int setEqGains(int[] gains) {
        // False means not ready yet: the call has started activation but does not wait, so a call
        // made while the plugin loads returns 127 and is not replayed later.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                // The IllegalStateException is created only to attach a stack trace to the log; it
                // is never thrown.
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IAudioFilterApi.setEqGains"));
            }
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        // Copied to a local so the null check and the call use the same reference, even if
        // setActualInstance runs in between.
        IAudioFilterApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setEqGains called, Did you forgot inject [IAudioFilterApi] actualInstance?");
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        // The implementation's return code is passed through unchanged.
        return instance.setEqGains(gains);
    }

    @Override
    public int setEnableReverb(boolean enable) {
        // Same gate as setEqGains: "not ready" and "not injected" both return 127, so a caller
        // cannot tell them apart from the result.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IAudioFilterApi.setEnableReverb"));
            }
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        IAudioFilterApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setEnableReverb called, Did you forgot inject [IAudioFilterApi] actualInstance?");
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        return instance.setEnableReverb(enable);
    }

    @Override
    public int setReverbExParameter(AthThunderRtcConstant.ReverbExParameter param) {
        // param is forwarded as given; this method does not check it for null.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IAudioFilterApi.setReverbExParameter"));
            }
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        IAudioFilterApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setReverbExParameter called, Did you forgot inject [IAudioFilterApi] actualInstance?");
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        return instance.setReverbExParameter(param);
    }

    @Override
    public int setVoiceChanger(int type) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IAudioFilterApi.setVoiceChanger"));
            }
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        IAudioFilterApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setVoiceChanger called, Did you forgot inject [IAudioFilterApi] actualInstance?");
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        return instance.setVoiceChanger(type);
    }

    @Override
    public int enableAudioFilter(boolean enable) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                // The log and exception text for this method use the name enableAudioPreview,
                // which is the name to search for in logs.
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IAudioFilterApi.enableAudioPreview"));
            }
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        IAudioFilterApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "enableAudioPreview called, Did you forgot inject [IAudioFilterApi] actualInstance?");
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        return instance.enableAudioFilter(enable);
    }

    @Override
    public int setSoundEffect(int type) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IAudioFilterApi.setSoundEffect"));
            }
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        IAudioFilterApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setSoundEffect called, Did you forgot inject [IAudioFilterApi] actualInstance?");
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        return instance.setSoundEffect(type);
    }

    @Override
    public int setLimiterParam(AthThunderRtcConstant.LimterParam param) {
        // Same gate as the other methods; the limiter parameter object is passed through
        // untouched.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IAudioFilterApi.setLimiterParam"));
            }
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        IAudioFilterApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setLimiterParam called, Did you forgot inject [IAudioFilterApi] actualInstance?");
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        return instance.setLimiterParam(param);
    }

    @Override
    public int setEnableEqualizer(boolean enable) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IAudioFilterApi.setEnableEqualizer"));
            }
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        IAudioFilterApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setEnableEqualizer called, Did you forgot inject [IAudioFilterApi] actualInstance?");
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        return instance.setEnableEqualizer(enable);
    }

    @Override
    public int setEnableLimiter(boolean enable) {
        // Each method repeats the full readiness check on every call; nothing about readiness is
        // cached in this class.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IAudioFilterApi.setEnableLimiter"));
            }
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        IAudioFilterApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setEnableLimiter called, Did you forgot inject [IAudioFilterApi] actualInstance?");
            return BasicLiveCheck.ErrorCode.NOT_READY_SHORT;
        }
        return instance.setEnableLimiter(enable);
    }
}
