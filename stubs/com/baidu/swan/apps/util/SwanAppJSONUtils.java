// Stand-in for the mini-program runtime's JSON helpers: text read as a JSON object, an empty object when it is not one.
package com.baidu.swan.apps.util;

import org.json.JSONObject;

public final class SwanAppJSONUtils {
    private SwanAppJSONUtils() {
    }

    public static JSONObject parseString(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
