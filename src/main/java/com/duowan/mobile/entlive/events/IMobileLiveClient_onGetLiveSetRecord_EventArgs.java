/*
 * Immutable pair of an int result and a list of string-to-string maps, read through the fields or
 * getters.
 */
package com.duowan.mobile.entlive.events;

import java.util.List;
import java.util.Map;

public final class IMobileLiveClient_onGetLiveSetRecord_EventArgs {
    public final int result;
    /**
     * The list and its maps are kept by reference, not copied, so later edits by the sender show
     * through.
     */
    public final List<Map<String, String>> records;

    public IMobileLiveClient_onGetLiveSetRecord_EventArgs(
            int result,
            List<Map<String, String>> records
    ) {
        this.result = result;
        this.records = records;
    }

    public List<Map<String,String>> getRecords() {
        return records;
    }

    public int getResult() {
        return result;
    }
}
