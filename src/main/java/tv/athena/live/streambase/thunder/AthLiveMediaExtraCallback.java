/*
 * Fans media-extra events out to a list of registered callbacks, so several listeners can share
 * one registration. The list is a CopyOnWriteArrayList, so each dispatch loop walks a snapshot. A
 * callback added or removed during a dispatch therefore takes effect from the next event, with no
 * lock around the loops.
 */
package tv.athena.live.streambase.thunder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;

/**
 * The one media-extra callback handed to the engine: passes each event on to the registered
 * callbacks, in the order they were added.
 */
public class AthLiveMediaExtraCallback implements IAthThunderMediaExtraInfoCallback {
    private final CopyOnWriteArrayList<IAthThunderMediaExtraInfoCallback> callbacks = new CopyOnWriteArrayList<>();

    public void addCallback(IAthThunderMediaExtraInfoCallback callback) {
        // Refusing null keeps the dispatch loops free of null checks, and refusing a duplicate
        // means each callback gets each event once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(IAthThunderMediaExtraInfoCallback callback) {
        // Removing a callback that was never added, or null, leaves the list unchanged.
        callbacks.remove(callback);
    }

    @Override
    public void onSendMediaExtraInfoFailedStatus(int status) {
        // An exception thrown by one callback ends this loop, so the callbacks after it miss that
        // event.
        for (IAthThunderMediaExtraInfoCallback callback : callbacks) {
            callback.onSendMediaExtraInfoFailedStatus(status);
        }
    }

    @Override
    public void onMediaExtraInfoType(int type) {
        for (IAthThunderMediaExtraInfoCallback callback : callbacks) {
            callback.onMediaExtraInfoType(type);
        }
    }

    @Override
    public void onRecvMediaExtraInfo(String uid, ByteBuffer data, int length) {
        // The same ByteBuffer instance goes to every callback, so a callback that moves its
        // position changes what later callbacks read.
        for (IAthThunderMediaExtraInfoCallback callback : callbacks) {
            callback.onRecvMediaExtraInfo(uid, data, length);
        }
    }

    @Override
    public void onRecvMixAudioInfo(String uid, ArrayList<AthThunderEventHandler.MixAudioInfo> infos) {
        for (IAthThunderMediaExtraInfoCallback callback : callbacks) {
            callback.onRecvMixAudioInfo(uid, infos);
        }
    }

    @Override
    public void onRecvMixVideoInfo(String uid, ArrayList<AthThunderEventHandler.MixVideoInfo> infos) {
        for (IAthThunderMediaExtraInfoCallback callback : callbacks) {
            callback.onRecvMixVideoInfo(uid, infos);
        }
    }
}
