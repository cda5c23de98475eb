/*
 * Event holding one final boolean, needRecord, fixed by the constructor and returned by
 * isNeedRecord.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMobileLiveClient_isNeedRecordResponse_EventArgs {
    public final boolean needRecord;

    public IMobileLiveClient_isNeedRecordResponse_EventArgs(boolean needRecord) {
        this.needRecord = needRecord;

    }

    public boolean isNeedRecord() {
        return needRecord;
    }
}
