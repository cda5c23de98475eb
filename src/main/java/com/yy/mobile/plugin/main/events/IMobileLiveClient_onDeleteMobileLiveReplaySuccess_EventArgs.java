/*
 * Carries the id string of one deleted replay; the constructor stores it as given, including null.
 */
package com.yy.mobile.plugin.main.events;

public final class IMobileLiveClient_onDeleteMobileLiveReplaySuccess_EventArgs
{
    public final String replayId;

    public IMobileLiveClient_onDeleteMobileLiveReplaySuccess_EventArgs(String replayId)
    {
        this.replayId = replayId;
    }

    public String getReplayId() {
        return replayId;
    }
}
