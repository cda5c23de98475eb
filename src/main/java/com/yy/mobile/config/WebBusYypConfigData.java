/*
 * Wraps one public map from string keys to string lists. It starts as an empty map instead of
 * null.
 */
package com.yy.mobile.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WebBusYypConfigData {
    /** 结构为Map<String, List<String>> */
    public Map<String, List<String>> mapConfig = Collections.emptyMap();

    @Override
    public String toString() {
        return "WebBusYypConfigData{" +
                "mapConfig=" + mapConfig +
                '}';
    }
}
