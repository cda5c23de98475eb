package com.yy.live.module.ofplayer.player.aiprotocol;

/** The AI gift a frame's extension item names: the channel it plays in, the gift and its index. */
public class YYAIGiftItem {
    public long channelId;
    public long giftId;
    public int giftIndex;

    @Override
    public String toString() {
        return "YYAIGiftItem(channelId=" + channelId + ", giftId=" + giftId + ", giftIndex=" + giftIndex + ")";
    }
}
