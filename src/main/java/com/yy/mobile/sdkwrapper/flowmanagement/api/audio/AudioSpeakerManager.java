/*
 * Singleton wrapper that answers the speaking-user query by returning whatever map the
 * AudioSpeakersManagerImpl singleton in impl returns, holding no state itself.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audio;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioSpeakersManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.IAudioSpeakerManager;

import java.util.Map;

public class AudioSpeakerManager implements IAudioSpeakerManager {

    private AudioSpeakerManager() {
    }

    /**
     * Replacing this public field changes where getSpeakingUids reads from.
     */
    public IAudioSpeakerManager impl = AudioSpeakersManagerImpl.getInstance();


    /**
     * Built lazily on the first getInstance call through JVM class initialization.
     */
    private static class Holder {
        public static AudioSpeakerManager INSTANCE = new AudioSpeakerManager();

        public static AudioSpeakerManager getInstance() {
            return INSTANCE;
        }
    }

    public static AudioSpeakerManager getInstance() {
        return Holder.getInstance();
    }


    @Override
    public Map<Long, Long> getSpeakingUids() {
        return impl.getSpeakingUids();
    }

    public static final String TAG = "AudioSpeakerManager";
}
