/*
 * Immutable event payload that pairs an int result code with a list of records. Each record is a
 * string-to-string map, and the list is stored as passed.
 */
package com.duowan.mobile.entlive.events;

import java.util.ArrayList;
import java.util.Map;

public final class ITurnChairClient_onTurnChairPublic_EventArgs {
    public final int resultCode;
    public final ArrayList<Map<String, String>> records;

    public ITurnChairClient_onTurnChairPublic_EventArgs(int resultCode, ArrayList<Map<String, String>> records) {
        this.resultCode = resultCode;
        this.records = records;
    }
}
