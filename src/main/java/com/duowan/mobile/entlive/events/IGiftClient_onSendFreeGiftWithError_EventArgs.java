package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * The server's answer to a free gift the user sent, with what the sender needs to explain a
 * failure: result code, sender, receiver, gift type, count, the answer's extra and detail fields
 * and its error message.
 */
public final class IGiftClient_onSendFreeGiftWithError_EventArgs {

    public final int code;
    public final long fromUid;
    public final long toUid;
    public final int type;
    public final long number;
    public final Map<String, String> extra;
    public final Map<String, String> mDetailInfo;
    public final String message;

    public IGiftClient_onSendFreeGiftWithError_EventArgs(int code, long fromUid, long toUid, int type, Long number,
                                                         Map<String, String> extra, Map<String, String> detailInfo,
                                                         String message) {
        this.code = code;
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.type = type;
        this.number = number != null ? number : 0L;
        this.extra = extra;
        this.mDetailInfo = detailInfo;
        this.message = message;
    }
}
