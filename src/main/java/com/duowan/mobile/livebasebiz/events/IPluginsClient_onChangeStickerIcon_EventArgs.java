/*
 * Event payload carrying a sticker icon value as an int. It is fixed at construction and read
 * through the field or getStickerIcon().
 */
package com.duowan.mobile.livebasebiz.events;

public final class IPluginsClient_onChangeStickerIcon_EventArgs {

    public IPluginsClient_onChangeStickerIcon_EventArgs( final int stickerIcon ) {
        this.stickerIcon = stickerIcon;
    }

    public int getStickerIcon() {
        return stickerIcon;
    }

    public final int stickerIcon;
}
