/*
 * Passes each stream event from a live player to the video debug info manager, together with its
 * live info, stream info and event type. It keeps no state, and a single lazily created instance
 * is shared through the holder class.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo.VideoDebugInfoManagerImpl;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;

public class StreamEventHandler implements ILivePlayer.StreamEventHandler {

    public static final String TAG = "StreamEventHandler";

    public static StreamEventHandler getInstance() {
        return Holder.getInstance();
    }

    private StreamEventHandler() {

    }

    @Override
    public void onStreamEvent(ILivePlayer ILivePlayer, LiveInfo liveInfo, StreamInfo streamInfo, int eventType) {
        // The player argument is not passed on, so the manager cannot tell which player raised the
        // event.
        VideoDebugInfoManagerImpl.getInstance().onPlayStreamInfoChanged(liveInfo, streamInfo, eventType);
    }

    private static class Holder {
        public static final StreamEventHandler INSTANCE = new StreamEventHandler();

        public static StreamEventHandler getInstance() {
            return INSTANCE;
        }
    }
}
