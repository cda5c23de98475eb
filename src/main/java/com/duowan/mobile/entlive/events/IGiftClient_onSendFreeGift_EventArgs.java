package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * The server's answer to a free gift the user sent: result code, sender, receiver, gift type,
 * count and the extra fields of the answer.
 */
public final class IGiftClient_onSendFreeGift_EventArgs {

    public final int result;
    public final long fromId;
    public final long targetId;
    public final int giftType;
    public final int giftCount;
    public final Map<String, String> extend;

    public IGiftClient_onSendFreeGift_EventArgs(int result, long fromId, long targetId, int giftType, int giftCount,
                                                Map<String, String> extend) {
        this.result = result;
        this.fromId = fromId;
        this.targetId = targetId;
        this.giftType = giftType;
        this.giftCount = giftCount;
        this.extend = extend;
    }

    public int getResult() {
        return result;
    }

    public long getTargetId() {
        return targetId;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public Map<String, String> getExtend() {
        return extend;
    }
}
