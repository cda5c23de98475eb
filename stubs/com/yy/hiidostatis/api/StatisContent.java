// Stand-in for the statistics SDK (com.yy.hiidostatis, not served): the fields of one report.
package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisContent {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void put(String key, String value) {
        fields.put(key, value);
    }

    public void put(String key, long value) {
        fields.put(key, String.valueOf(value));
    }

    public void put(String key, int value) {
        fields.put(key, String.valueOf(value));
    }

    public String get(String key) {
        return fields.get(key);
    }

    public StatisContent copy() {
        StatisContent copy = new StatisContent();
        copy.fields.putAll(fields);
        return copy;
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
