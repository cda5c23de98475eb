/*
 * Reports a decompressed face sticker file by its path, with a StickerInfo that only one of the
 * two constructors sets.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.sticker.StickerInfo;

public final class IMobileLiveStickerClient_decompressFaceStickerFileSuccess_EventArgs
{
    /**
     * Not final: the one-argument constructor leaves it null and the two-argument one sets it, so
     * callers of getStickerInfo must allow for null.
     */
    public StickerInfo stickerInfo;
    public final String path;

    public IMobileLiveStickerClient_decompressFaceStickerFileSuccess_EventArgs(String path)
    {
        this.path = path;
    }

    public StickerInfo getStickerInfo() {
        return stickerInfo;
    }

    public String getPath() {
        return path;
    }

    public IMobileLiveStickerClient_decompressFaceStickerFileSuccess_EventArgs(String path, StickerInfo stickerInfo){
        this.path = path;
        this.stickerInfo = stickerInfo;
    }

}
