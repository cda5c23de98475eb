package tv.athena.live.api.liveinfo;

import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener;

/**
 * Tells its listeners when the viewer's live infos are added, updated or removed.
 */
public interface LiveInfoChangeEventHandler {
    void addLiveInfoChangeListener(LiveInfoChangeListener listener);

    void removeLiveInfoChangeListener(LiveInfoChangeListener listener);

    /**
     * With toHead the listener is told before those added earlier.
     */
    void addLiveInfoChangeListenerToHead(LiveInfoChangeListener listener, boolean toHead);
}
