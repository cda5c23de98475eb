/*
 * Routes the app's audio switches to the room audio API held by AthRoomManager, and logs each
 * call. It is a lazily created singleton with no state of its own: each method looks up the audio
 * API again and forwards a flag. openAudio, subscribeAudio and setNeedToSubscribeAudio all end in
 * the same enableAudio call as closeAudio and differ only in the flag they pass.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.util.log.MLog;

import tv.athena.live.api.audio.IAudioApi;

public class AudioManagerImpl implements IAudioManager {
    public static final String TAG = "AudioManagerImpl";

    private AudioManagerImpl() {

    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM's
     * class-initialisation rules build the singleton lazily and only once.
     */
    private static class Holder {
        public static AudioManagerImpl INSTANCE = new AudioManagerImpl();

        public static AudioManagerImpl getInstance() {
            return INSTANCE;
        }
    }

    public static AudioManagerImpl getInstance() {
        return AudioManagerImpl.Holder.getInstance();
    }

    /**
     * Not cached: every call reads AthRoomManager.instance again, so each method uses whatever
     * audio API is current at that moment.
     */
    private IAudioApi getAudioApi() {
        return AthRoomManager.instance.getAudioApi();
    }


    @Override
    public boolean isAudioMute() {

        // Mute is the inverse of the API's enabled state, so an enabled state of true returns
        // false.
        boolean mute = !getAudioApi().isAudioEnable();
        MLog.infoFormat(TAG, "isAudioMute called: %b", mute);
        return mute;
    }

    @Override
    public void openAudio() {
        MLog.info(TAG, "openAudio:");
        enableAudio2(true);
    }

    @Override
    public void subscribeAudio() {
        MLog.info(TAG, "subscribeAudio called");
        enableAudio2(true);
    }

    @Override
    public void closeAudio() {
        MLog.info(TAG, "closeAudio:");
        enableAudio2(false);
    }


    /**
     * Shared by open, subscribe, close and setNeedToSubscribeAudio, so all four change the same
     * enable state.
     */
    private void enableAudio2(boolean enable) {
        getAudioApi().enableAudio(enable);
    }

    @Override
    public void enableAutoSubscribeAudio(boolean enable) {
        MLog.info(TAG, "enableAutoSubscribeAudio called with: enable = [" + enable + "]");
        getAudioApi().autoSubscribeAudio(enable);
    }

    public void setNeedToSubscribeAudio(boolean needToSubscribeAudio) {
        MLog.info(TAG, "setNeedToSubscribeAudio called with: needToSubscribeAudio = [" + needToSubscribeAudio + "]");
        enableAudio2(needToSubscribeAudio);
    }
    
    @Override
    public void enableRenderVolumeDisplay(boolean enable) {
        MLog.info(TAG, "enableRenderVolumeDisplay:" + enable);
        getAudioApi().enableRenderVolumeDisplay(enable);
    }

    @Override
    public void subscribeAudioByUid(long uid) {
        MLog.info(TAG, "subscribeAudioByUid() called with: uid = [" + uid + "]");
        getAudioApi().subscribeAudioByUid(uid);
    }
}
