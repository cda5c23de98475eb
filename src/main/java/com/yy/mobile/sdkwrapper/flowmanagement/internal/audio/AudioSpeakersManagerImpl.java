/*
 * Tracks who is speaking, using the speaker callbacks of the room audio API. The constructor
 * registers the singleton as the listener. onSpeakingUidChange stamps each reported uid with the
 * current time in a concurrent map, and getSpeakingUids hands callers a copy that later callbacks
 * do not change.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.athena.live.api.audio.SpeakingUidChangeListener;

/**
 * 音频说话人管理 impl
 */
public class AudioSpeakersManagerImpl implements IAudioSpeakerManager, SpeakingUidChangeListener {

    public static final String TAG = "AudioSpeakersManagerImpl";

    /**
     * Keys are uids; values are the System.currentTimeMillis() of the latest report for that uid.
     * Entries are never removed one by one, only by a full clear.
     */
    public Map<Long, Long> speakingUidTimes = new ConcurrentHashMap<>();

    private AudioSpeakersManagerImpl() {
        // 监听SDK 说话人变更通知
        AthRoomManager.instance.getAudioApi().addSpeakingUidChangeListener(this);
    }

    private static class Holder {
        public static AudioSpeakersManagerImpl INSTANCE = new AudioSpeakersManagerImpl();

        public static AudioSpeakersManagerImpl getInstance() {
            return INSTANCE;
        }
    }

    public static AudioSpeakersManagerImpl getInstance() {
        return AudioSpeakersManagerImpl.Holder.getInstance();
    }

    @Override
    public Map<Long, Long> getSpeakingUids() {

        if (speakingUidTimes == null) speakingUidTimes = new ConcurrentHashMap<>();

        // Returns a copy, so later callbacks do not change the map a caller holds.
        return new ConcurrentHashMap<>(speakingUidTimes);
    }

    public void release( ) {
    }

    public void clearSpeakingUids() {

        if (speakingUidTimes != null) {
            speakingUidTimes.clear();
        }
    }

    @Override
    public void onSpeakingUidChange(List<Long> list) {

        // Caps growth coarsely because the check runs before adding. With 61 entries the map is
        // emptied and then holds only this batch; with 60 it keeps them and may grow past 60 until
        // the next callback.
        if (speakingUidTimes.size() > 60) {
            MLog.info(TAG, "onSpeakingUidChange, too many uids, clear");
            speakingUidTimes.clear();
        }

        // list must not be null, and ConcurrentHashMap rejects a null uid; a uid seen again just
        // gets a newer time.
        for (Long uid : list) {
            speakingUidTimes.put(uid, System.currentTimeMillis());
        }
    }
}
