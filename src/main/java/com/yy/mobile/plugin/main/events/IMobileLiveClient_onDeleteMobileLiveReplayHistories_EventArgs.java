/*
 * Carries a single int count for the delete replay histories event, fixed at construction and
 * returned by getCount.
 */
package com.yy.mobile.plugin.main.events;

public final class IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs
{
    public final int count;

    public IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs(int count)
    {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
