/*
 * Tracks speaking uids and posts AudioSpeakerInfoEventArgs on RxBus as they change.
 * onSpeakingUidChange only parks the latest list. After startTimers, a 1-second timer feeds that
 * list to updateSpeakingState, which merges it into speakingUids, stamps lastSpeakTimes and posts
 * speaking or silent events. A 3-second timer meanwhile expires uids stamped more than 3000 ms
 * ago. Both timers deliver on the Android main thread, and reset clears the state.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioSpeakerInfoEventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import tv.athena.live.api.audio.SpeakingUidChangeListener;

/**
 * 观众 音频speaking 处理代理类
 * <p>
 * 处理 SpeakingUidChangeListener.onSpeakingUidChange 通知
 */
public class AudioStreamStatusProxy implements SpeakingUidChangeListener {
    public static final String TAG = "AudioStreamStatusProxy";

    /**
     * The nested holder creates the instance when it is first touched, so the listener
     * registration in the constructor runs once, on the first getInstance call.
     */
    private static class Holder {
        public static AudioStreamStatusProxy INSTANCE = new AudioStreamStatusProxy();

        public static AudioStreamStatusProxy getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the live list itself; its iterators work on a snapshot, so callers can read it while
     * the timers update it.
     */
    public List<Long> getSpeakingUids() {
        return speakingUids;
    }

    public final List<Long> speakingUids = new CopyOnWriteArrayList<>();
    /**
     * Maps each tracked uid to the System.currentTimeMillis() of the last update that kept it;
     * checkStopAudio reads these values to expire speakers.
     */
    public final Map<Long, Long> lastSpeakTimes = new ConcurrentHashMap<>();

    private void updateSpeakingState(List<Long> newSpeakingUids) {
        List<Long> quitUids = new CopyOnWriteArrayList<Long>();


        for (Long uid : newSpeakingUids) {
            if (!speakingUids.contains(uid)) {
                speakingUids.add(uid);
            }
        }
        // Every uid in the list gets a fresh timestamp; the ones removed just below drop theirs.
        for (Long existedUid : speakingUids) {
            lastSpeakTimes.put(existedUid, System.currentTimeMillis());

            // Removing from speakingUids inside this loop works because a CopyOnWriteArrayList
            // iterator walks the array as it was when the loop began.
            if (!newSpeakingUids.contains(existedUid)) {
                quitUids.add(existedUid);
                speakingUids.remove(existedUid);
                lastSpeakTimes.remove(existedUid);
            }
        }

        // Every uid of the new list is posted as speaking, not only newly added ones. Example:
        // held [1, 2] and new [2, 3] give speaking events for 2 and 3, a silent event for 1, and
        // leave [2, 3].
        if (!newSpeakingUids.isEmpty()) {
            MLog.debug(TAG, "onSpeakingUidChange: speakingList: %s", newSpeakingUids);
            notifySpeakingEvents(newSpeakingUids, AudioSpeakerInfoEventArgs.stateSpeaking);
        }

        if (!quitUids.isEmpty()) {
            MLog.debug(TAG, "onSpeakingUidChange: remove: %s", quitUids);
            notifySpeakingEvents(quitUids, AudioSpeakerInfoEventArgs.stateSilent);
        }
    }

    private void notifySpeakingEvents(List<Long> speakingList, int state) {
        if (!FP.empty(speakingList)) {
            for (Long uid : speakingList) {
                RxBus.getDefault().post(new AudioSpeakerInfoEventArgs(uid, state));
            }
        }
    }


    /**
     * Written by the listener and consumed then nulled by the 1-second timer; lists arriving
     * within one tick overwrite each other, so only the last one is applied.
     */
    public List<Long> latestSpeakingUids;

    @Override
    public void onSpeakingUidChange(List<Long> speakingList) {
        latestSpeakingUids = speakingList;
    }

    public Disposable checkStopDisposable;
    public Disposable debounceChangeDisposable;

    public void startTimers() {
        // checkStopAudio
        RxUtils.dispose(checkStopDisposable);
        checkStopDisposable = Observable.interval(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        checkStopAudio();
                    }
                }, RxUtils.errorConsumer(TAG, "checkStopAudio"));

        //mDebounceChangeDisposable
        RxUtils.dispose(debounceChangeDisposable);
        // Nulling the list after applying it means a tick with no fresh report changes nothing, so
        // stamps age until the listener reports again and checkStopAudio may expire them.
        debounceChangeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (latestSpeakingUids != null) {
                            AudioStreamStatusProxy.this.updateSpeakingState(latestSpeakingUids);
                            latestSpeakingUids = null;
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "mDebounceChangeDisposable"));

    }

    /**
     * Clears state without posting silent events and hands both timers to RxUtils.dispose; the
     * listener stays registered, so later reports are parked but applied only after startTimers.
     */
    public void reset() {
        if (speakingUids != null) {
            speakingUids.clear();
        }
        lastSpeakTimes.clear();
        latestSpeakingUids = null;
        RxUtils.dispose(checkStopDisposable);
        RxUtils.dispose(debounceChangeDisposable);
    }

    /**
     * Check if some uid have not change speaking state for quite some time.
     * remove them.
     */
    private void checkStopAudio() {
        // A keySet view of the ConcurrentHashMap, so removing entries from the map while iterating
        // it is permitted.
        final Set<Long> speakingUids = this.lastSpeakTimes.keySet();
        final List<Long> removeUids = new ArrayList<Long>();
        for (Long uid : speakingUids) {
            // The test is strictly greater than 3000: a stamp set at 10000 ms is kept at 13000 and
            // removed at 13001.
            if (System.currentTimeMillis() - this.lastSpeakTimes.get(uid) > 3000L) {
                removeUids.add(uid);
                this.lastSpeakTimes.remove(uid);

            }
        }
        if (removeUids.size() > 0) {
            this.speakingUids.removeAll(removeUids);
            MLog.debug(TAG, "checkStopAudio, remove outdated uids: %s", removeUids);
            notifySpeakingEvents(removeUids, AudioSpeakerInfoEventArgs.stateSilent);
        }
    }


    private AudioStreamStatusProxy() {
        AthRoomManager.instance.getAudioApi().addSpeakingUidChangeListener(this);
    }

    public static AudioStreamStatusProxy getInstance() {
        return AudioStreamStatusProxy.Holder.getInstance();
    }


}
