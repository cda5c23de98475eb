/*
 * Immutable event payload that pairs an int result code with records held as string-to-string
 * maps. The list is kept by reference, not copied.
 */
package com.duowan.mobile.entlive.events;

import java.util.ArrayList;
import java.util.Map;

public final class ITurnChairClient_onTurnChairRecord_EventArgs {
    public final int resultCode;
    public final ArrayList<Map<String, String>> records;

    public ITurnChairClient_onTurnChairRecord_EventArgs(int resultCode, ArrayList<Map<String, String>> records) {
        this.resultCode = resultCode;
        this.records = records;
    }
}
