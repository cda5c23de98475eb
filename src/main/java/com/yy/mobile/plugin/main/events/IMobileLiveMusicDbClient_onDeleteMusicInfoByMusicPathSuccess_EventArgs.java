/*
 * Carries the path of a deleted music record; the string is stored as passed, with no check for
 * null or empty.
 */
package com.yy.mobile.plugin.main.events;

public final class IMobileLiveMusicDbClient_onDeleteMusicInfoByMusicPathSuccess_EventArgs
{
    public final String musicPath;

    public IMobileLiveMusicDbClient_onDeleteMusicInfoByMusicPathSuccess_EventArgs(String musicPath)
    {
        this.musicPath = musicPath;
    }

    public String getMusicPath() {
        return musicPath;
    }
}
