// Stand-in for the statistics SDK's report content (HiidoSDK, outside code).
package com.yy.hiidostatis.inner;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseStatisContent {
    protected final Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        values.put(key, String.valueOf(value));
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** The content as the report's query string: key=value pairs joined by '&'. */
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
