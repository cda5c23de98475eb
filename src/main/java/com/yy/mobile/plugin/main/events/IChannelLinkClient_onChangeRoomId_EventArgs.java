/*
 * Carries the id of the live room being switched to, stored as a primitive long fixed at
 * construction.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 切直播间
 */
public final class IChannelLinkClient_onChangeRoomId_EventArgs {

    public final long roomId;

    public IChannelLinkClient_onChangeRoomId_EventArgs(long roomId) {
        this.roomId = roomId;
    }

    /**
     * @return the roomId
     */
    public long getRoomId() {
        return roomId;
    }
}
