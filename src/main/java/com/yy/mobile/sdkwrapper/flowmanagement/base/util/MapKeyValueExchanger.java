/*
 * Inverts a multi-valued map so that every value found in any key's list becomes a key whose list
 * holds each original key that listed it. Two passes over the same entries first create one empty
 * list per distinct value and then fill them, so the second pass can use the list it looks up
 * without a null check.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map数据类型下，对调k-v值
 */
public class MapKeyValueExchanger<KEY, VALUE> {

    /**
     * 反转 key-value，产生反向的 value-key表
     *
     * @param map key - List<value>
     * @return 反转的map : value_i - List<key>
     */
    public Map<VALUE, List<KEY>> invert(Map<KEY, List<VALUE>> map) {
        // Null input gives null, and empty input gives a new empty map.
        if (map == null) {
            return null;
        }

        if (map.isEmpty()){
            return new HashMap<>();
        }

        Map<VALUE, List<KEY>> invertedMap = new HashMap<>();
        Set<Map.Entry<KEY, List<VALUE>>> entries = map.entrySet();

        // 为每个value创建空的key列表
        for (Map.Entry<KEY, List<VALUE>> entry : entries) {
            List<VALUE> values = entry.getValue();
            // A key whose list is null is skipped in both passes and appears in no output list.
            if (values == null) {
                continue;
            }

            for (VALUE value : values) {
                if (invertedMap.containsKey(value)) {
                    continue;
                }

                invertedMap.put(value, new ArrayList<KEY>());
            }
        }

        // 反转 key-value
        for (Map.Entry<KEY, List<VALUE>> entry : entries) {
            List<VALUE> values = entry.getValue();
            if (values == null) {
                continue;
            }
            for (VALUE value : values) {
                List<KEY> keys = invertedMap.get(value);
                // Records a key at most once per value, so a value listed twice under one key
                // still yields that key once. For example {A:[1,2], B:[2,2]} becomes {1:[A],
                // 2:[A,B]}, with key order following the input map's entry iteration.
                if (keys.contains(entry.getKey())) {
                    continue;
                }
                keys.add(entry.getKey());
            }
        }
        return invertedMap;
    }

}
