package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * The server's answer to any paid gift sent, also for gifts the local config does not know:
 * result code, gift id, count and the answer's detail fields.
 */
public final class IGiftClientExternal_onSendPaidGiftRsp_EventArgs {

    public final int result;
    public final int giftId;
    public final int num;
    public final Map<String, String> detailInfo;

    public IGiftClientExternal_onSendPaidGiftRsp_EventArgs(int result, int giftId, int num, Map<String, String> detailInfo) {
        this.result = result;
        this.giftId = giftId;
        this.num = num;
        this.detailInfo = detailInfo;
    }
}
