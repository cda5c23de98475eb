/*
 * Pairs a downloaded MusicInfo with its local path; MusicInfo is a different type from the
 * MobileLiveMusicInfo used by the music database events.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.mobilelive.MusicInfo;

public final class IMobileliveMusicClient_onDownloadMusicSuccess_EventArgs
{
    public final MusicInfo musicInfo;
    public final String localPath;


    public IMobileliveMusicClient_onDownloadMusicSuccess_EventArgs(MusicInfo musicInfo, String localPath)
    {
        this.musicInfo = musicInfo;
        this.localPath = localPath;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }
    public String getLocalPath() {
        return localPath;
    }
}
