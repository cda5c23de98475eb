/*
 * Process-wide singleton that forwards mute, unmute and mute-state queries to an implementation
 * set at runtime. Until injectProxy is called, each call only logs an error, and isAudioMute then
 * reports false.
 */
package com.yy.mobile.proxy.ycloud;

import com.yy.mobile.util.log.MLog;

public class AudioManagerProxy implements IAudioManagerProxy{

    public static final String TAG = "AudioManagerProxy";

    /**
     * Delegate set by injectProxy. Null means no implementation yet, and injecting null again
     * returns to that state.
     */
    public IAudioManagerProxy proxy;


    public static AudioManagerProxy getInstance() {
        return Holder.getInstance();
    }

    private AudioManagerProxy() {
    }

    /**
     * 注入 IAudioManagerProxy 的实例
     *
     * @param proxy 代理类
     */
    public void injectProxy(IAudioManagerProxy proxy) {
        MLog.info(TAG, "injectProxy called with: proxy = " + proxy);
        this.proxy = proxy;
    }


    @Override
    public void muteAudio() {
        if (proxy != null) {
            MLog.info(TAG, "muteAudio called");
            proxy.muteAudio();
        } else {
            MLog.error(TAG, "muteAudio failed, proxy is null");
        }
    }

    @Override
    public boolean isAudioMute() {
        if (proxy != null) {
            MLog.info(TAG, "isAudioMute called");
            return proxy.isAudioMute();
        }
        MLog.error(TAG, "isAudioMute failed, proxy is null, return false");
        return false;
    }

    @Override
    public void unMuteAudio() {
        if (proxy != null) {
            MLog.info(TAG, "unMuteAudio called");
            proxy.unMuteAudio();
        } else {
            MLog.error(TAG, "unMuteAudio failed, proxy is null");
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time Holder is used, which is the first
     * getInstance call. Class initialization guarantees this happens exactly once, even across
     * threads.
     */
    private static class Holder {
        public static final AudioManagerProxy INSTANCE = new AudioManagerProxy();

        public static AudioManagerProxy getInstance() {
            return INSTANCE;
        }
    }
}
