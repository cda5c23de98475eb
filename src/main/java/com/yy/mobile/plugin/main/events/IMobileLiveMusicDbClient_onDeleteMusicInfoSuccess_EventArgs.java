/*
 * Carries the id of a deleted music record, set once in the constructor and read back through
 * getMusicId.
 */
package com.yy.mobile.plugin.main.events;

public final class IMobileLiveMusicDbClient_onDeleteMusicInfoSuccess_EventArgs
{
    public final String musicId;

    public IMobileLiveMusicDbClient_onDeleteMusicInfoSuccess_EventArgs(String musicId)
    {
        this.musicId = musicId;
    }

    public String getMusicId() {
        return musicId;
    }
}
