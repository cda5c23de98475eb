package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * The server's answer to a paid gift the user sent: result code, sender, receiver, gift id, count
 * and the extra fields of the answer.
 */
public final class IGiftClient_onSendPaidGiftExtend_EventArgs {

    public final int result;
    public final long fromId;
    public final long targetId;
    public final int giftId;
    public final int num;
    public final Map<String, String> extend;

    public IGiftClient_onSendPaidGiftExtend_EventArgs(int result, long fromId, long targetId, int giftId, int num,
                                                      Map<String, String> extend) {
        this.result = result;
        this.fromId = fromId;
        this.targetId = targetId;
        this.giftId = giftId;
        this.num = num;
        this.extend = extend;
    }

    public int getResult() {
        return result;
    }

    public long getFromId() {
        return fromId;
    }

    public long getTargetId() {
        return targetId;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getNum() {
        return num;
    }

    public Map<String, String> getExtend() {
        return extend;
    }
}
