/*
 * Carries the saved MobileLiveMusicInfo as the same object reference the sender passed, so later
 * changes to that object remain visible.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.core.mobilelive.MobileLiveMusicInfo;

public final class IMobileLiveMusicDbClient_onSaveMusicinfoSuccess_EventArgs
{
    public final MobileLiveMusicInfo musicInfo;

    public IMobileLiveMusicDbClient_onSaveMusicinfoSuccess_EventArgs(MobileLiveMusicInfo musicInfo)
    {
        this.musicInfo = musicInfo;
    }

    public MobileLiveMusicInfo getMusicInfo() {
        return musicInfo;
    }
}
