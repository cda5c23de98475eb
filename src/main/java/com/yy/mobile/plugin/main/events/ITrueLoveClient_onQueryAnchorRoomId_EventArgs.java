/*
 * Answers a room id query for one anchor with the anchor uid, the room id and a string map of
 * extra parameters, each final and set together.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * ITrueLoveClient.java interface onQueryAnchorRoomId() method's arguments
 */
public final class ITrueLoveClient_onQueryAnchorRoomId_EventArgs {

    public final long anchorUid;
    public final long roomId;
    public final Map<String, String> extraParams;

    /**
     * Both ids are long, so swapping the first two arguments compiles silently; the map is stored
     * without copying.
     */
    public ITrueLoveClient_onQueryAnchorRoomId_EventArgs(long anchorUid, long roomId, Map<String, String> extraParams) {
        this.anchorUid = anchorUid;
        this.roomId = roomId;
        this.extraParams = extraParams;
    }

    public long getAnchorUid() {
        return this.anchorUid;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public long getRoomId() {
        return this.roomId;
    }

}
