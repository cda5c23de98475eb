/*
 * Records the details of a stopped mobile live session: status, live id, begin and end times, user
 * id and an extras map, all assigned once in the constructor.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class IMobileLiveClient_mobileLiveStopped_EventArgs
{
    public final int status;
    public final String liveId;
    public final long endTime;
    public final long beginTime;
    public final long userId;
    public final Map<String, String> extras;

    /**
     * The parameters put endTime before beginTime, and both are long, so swapping them at a call
     * site still compiles.
     */
    public IMobileLiveClient_mobileLiveStopped_EventArgs(int status, String liveId, long endTime, long beginTime, long userId, Map<String, String> extras)
    {
        this.status = status;
        this.liveId = liveId;
        this.endTime = endTime;
        this.beginTime = beginTime;
        this.userId = userId;
        this.extras = extras;
    }

    public long getEndTime() {
        return endTime;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public long getUserId() {
        return userId;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getStatus() {
        return status;
    }

    public long getBeginTime() {
        return beginTime;
    }
}
