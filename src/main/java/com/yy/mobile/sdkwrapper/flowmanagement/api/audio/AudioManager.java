/*
 * Process-wide singleton that implements IAudioManager by forwarding each of its seven calls
 * unchanged to the object in impl, which starts as the AudioManagerImpl singleton. It adds no
 * state or checks, so all behavior comes from that delegate.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audio;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.IAudioManager;

public class AudioManager implements IAudioManager {

    private AudioManager() {
    }

    /**
     * Public and non-final, so assigning another IAudioManager redirects every later call made
     * through this wrapper.
     */
    public IAudioManager impl = AudioManagerImpl.getInstance();

    /**
     * The JVM initializes this holder on the first getInstance call, creating the instance lazily
     * and once.
     */
    private static class Holder {
        public static AudioManager INSTANCE = new AudioManager();

        public static AudioManager getInstance() {
            return INSTANCE;
        }
    }

    public static AudioManager getInstance() {
        return Holder.getInstance();
    }


    @Override
    public void enableAutoSubscribeAudio(boolean enable) {
        impl.enableAutoSubscribeAudio(enable);
    }

    @Override
    public boolean isAudioMute() {
        return impl.isAudioMute();
    }

    @Override
    public void openAudio() {
        impl.openAudio();
    }

    @Override
    public void subscribeAudio() {
        impl.subscribeAudio();
    }

    @Override
    public void closeAudio() {
        impl.closeAudio();
    }


    @Override
    public void enableRenderVolumeDisplay(boolean enable) {
        impl.enableRenderVolumeDisplay(enable);
    }

    @Override
    public void subscribeAudioByUid(long ssrc) {
        impl.subscribeAudioByUid(ssrc);
    }

    public static final String TAG = "AudioManager";
}
