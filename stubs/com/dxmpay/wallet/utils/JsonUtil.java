// Stand-in for the wallet SDK (billing, outside code).
package com.dxmpay.wallet.utils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtil {
    /** Adds each top-level name and value of the JSON text to the list; bad JSON adds nothing. */
    public static void jsonStringToNameValuePairList(String json, List<Map.Entry<String, String>> out) {
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                out.add(new java.util.AbstractMap.SimpleEntry<>(k, o.optString(k)));
            }
        } catch (Exception e) {
            // nothing added
        }
    }
}
