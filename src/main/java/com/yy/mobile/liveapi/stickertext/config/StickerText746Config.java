/*
 * Plain holder of three boolean switches, each initialised to false, so any switch not set
 * elsewhere stays off. Its toString prints all three by name.
 */
package com.yy.mobile.liveapi.stickertext.config;

public class StickerText746Config {
    // 是否使用新的贴纸逻辑
    public boolean enableNewSticker746 = false;

    public boolean enableAudienceLiveSticker = false;

    public boolean enableAudienceReplaySticker = false;


    @Override
    public String toString() {
        return "StickerText746Config{" +
                "enableNewSticker746=" + enableNewSticker746 +
                ", enableAudienceLiveSticker=" + enableAudienceLiveSticker +
                ", enableAudienceReplaySticker=" + enableAudienceReplaySticker +
                '}';
    }
}
