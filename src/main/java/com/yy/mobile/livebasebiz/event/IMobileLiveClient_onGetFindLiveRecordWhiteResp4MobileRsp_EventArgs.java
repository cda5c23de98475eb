/*
 * Event carrying two long ids, whiteId and recordId, plus a map of string extras. The map is
 * stored by reference rather than copied, so the sender's later changes stay visible through
 * getExtras, and a null map is kept as null.
 */
package com.yy.mobile.livebasebiz.event;

import java.util.Map;

public final class IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs {
    public final long whiteId;
    public final long recordId;
    public final Map<String, String> extras;

    public IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs(long whiteId,
                                                                              long recordId,
                                                                              Map<String, String> extras) {
        this.whiteId = whiteId;
        this.recordId = recordId;
        this.extras = extras;

    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public long getRecordId() {
        return recordId;
    }

    public long getWhiteId() {
        return whiteId;
    }
}
