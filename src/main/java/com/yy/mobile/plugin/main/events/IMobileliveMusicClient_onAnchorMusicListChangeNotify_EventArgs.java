/*
 * Carries a changed music list as a List of MobileLiveMusicInfo, kept by reference without
 * copying, so an empty or null list passes straight through.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.core.mobilelive.MobileLiveMusicInfo;

import java.util.List;

public final class IMobileliveMusicClient_onAnchorMusicListChangeNotify_EventArgs
{
    public final List<MobileLiveMusicInfo> musicList;

    public IMobileliveMusicClient_onAnchorMusicListChangeNotify_EventArgs(List<MobileLiveMusicInfo> musicList)
    {
        this.musicList = musicList;
    }

    public List<MobileLiveMusicInfo> getMusicList() {
        return musicList;
    }
}
