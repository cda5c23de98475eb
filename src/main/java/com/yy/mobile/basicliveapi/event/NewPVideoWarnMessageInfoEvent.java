/*
 * Holds extra key-value data for a video warning message, filled by parsing a JSON object string
 * with Gson into a String-to-String map.
 */
package com.yy.mobile.basicliveapi.event;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

public class NewPVideoWarnMessageInfoEvent {

    /**
     * The map instance never changes; parsing replaces its contents, so references held elsewhere
     * see the update.
     */
    public final Map<String, String> extendInfo = new HashMap<String, String>();

    /**
     * A successful parse clears the old entries and copies in the new ones. A null parse result
     * keeps the old entries. An exception can only come from fromJson, before the clear, so it
     * also leaves the map unchanged and is logged with the input and stack trace.
     */
    public void parseExtendString(String extendString) {
        try {
            Map<String, String> tempMap = new Gson().fromJson(extendString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (tempMap != null) {
                extendInfo.clear();
                extendInfo.putAll(tempMap);
            }
        } catch (Exception e) {
            MLog.error("NewPVideoWarnMessageInfoEvent", "Invalid extendString parse: extendString=" + extendString + " error: \n" + Log.getStackTraceString(e));
        }
    }

    @Override
    public String toString() {
        return "NewPVideoWarnMessageInfoEvent{" +
                "extendInfo=" + extendInfo +
                '}';
    }
}
