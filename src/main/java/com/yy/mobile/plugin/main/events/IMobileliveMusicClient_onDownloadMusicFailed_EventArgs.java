/*
 * Carries the id of a music item whose download failed; only the id is kept, with no error detail.
 */
package com.yy.mobile.plugin.main.events;

public final class IMobileliveMusicClient_onDownloadMusicFailed_EventArgs
{
    public final String musicId;

    public IMobileliveMusicClient_onDownloadMusicFailed_EventArgs(String musicId)
    {
        this.musicId = musicId;
    }

    public String getMusicId() {
        return musicId;
    }
}
