/*
 * Carries a list of MobileLiveMusicInfo from a music query; the constructor keeps the caller's
 * list reference rather than a copy, so later edits show through.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.core.mobilelive.MobileLiveMusicInfo;

import java.util.List;

public final class IMobileLiveMusicDbClient_onQueryMusicInfos_EventArgs
{
    public final List<MobileLiveMusicInfo> musicInfos;

    public IMobileLiveMusicDbClient_onQueryMusicInfos_EventArgs(List<MobileLiveMusicInfo> musicInfos)
    {
        this.musicInfos = musicInfos;
    }

    public List<MobileLiveMusicInfo> getMusicInfos() {
        return musicInfos;
    }

}
