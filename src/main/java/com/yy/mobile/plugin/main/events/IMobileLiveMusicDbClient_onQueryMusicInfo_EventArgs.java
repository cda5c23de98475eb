/*
 * Pairs a requested music id with a MobileLiveMusicInfo; the two are stored separately, so nothing
 * here ensures that the info belongs to that id.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.core.mobilelive.MobileLiveMusicInfo;

public final class IMobileLiveMusicDbClient_onQueryMusicInfo_EventArgs
{
    public final String musicId;
    public final MobileLiveMusicInfo musicInfo;

    public IMobileLiveMusicDbClient_onQueryMusicInfo_EventArgs(String musicId, MobileLiveMusicInfo musicInfo)
    {
        this.musicId = musicId;
        this.musicInfo = musicInfo;
    }

    public String getMusicId() {
        return musicId;
    }

    public MobileLiveMusicInfo getMusicInfo() {
        return musicInfo;
    }

}
