/*
 * Red-dot message: a key and visibility set at construction, plus a replaceable string map of
 * extras.
 */
package com.yy.mobile.event.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息存储类
 */
public class ReddotEventNotify {
    public String key;
    public boolean visible = false;
    public Map<String, String> extras = new HashMap<>();

    public ReddotEventNotify(String key, boolean visible) {
        this.key = key;
        this.visible = visible;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getKey() {
        return key;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Stores the given map itself, so a null argument makes getExtras return null.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
