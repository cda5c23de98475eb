/*
 * Carries a success flag together with a StickerInfo; the flag is stored separately, so receivers
 * read getSuccess rather than assume that decompression succeeded.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.sticker.StickerInfo;

public final class IMobileLiveStickerClient_decompressStickerFileSuccess_EventArgs
{
    public final boolean success;
    public final StickerInfo stickerInfo;

    public IMobileLiveStickerClient_decompressStickerFileSuccess_EventArgs(boolean success, StickerInfo stickerInfo)
    {
        this.success = success;
        this.stickerInfo = stickerInfo;
    }

    public StickerInfo getStickerInfo() {
        return stickerInfo;
    }

    public boolean getSuccess() {
        return success;
    }
}
