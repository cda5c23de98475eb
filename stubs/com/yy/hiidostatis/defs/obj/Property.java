// Stand-in for the statistics SDK's event property bag (HiidoSDK, outside code).
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property implements java.io.Serializable {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, String.valueOf(value));
    }

    public String getConnectedPropertys() {
        return values.toString();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
