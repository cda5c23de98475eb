/*
 * Keeps one process-wide string map that callers merge entries into and read back. The instance is
 * created lazily by the nested holder class on the first getInstance call.
 */
package com.garvato.core.utils;

import java.util.HashMap;

public class ChannelPkEx {

    public static final String TAG = "ChannelPkEx";

    public static ChannelPkEx getInstance() {
        return Holder.getInstance();
    }

    private ChannelPkEx() {
    }

    public HashMap<String, String> getCache() {
        return cache;
    }

    public void mergeParams(HashMap<String, String> param) {
        // Later values replace earlier ones for equal keys.
        cache.putAll(param);
    }

    public volatile HashMap<String, String> cache = new HashMap<>();

    private static class Holder {
        public final static ChannelPkEx INSTANCE = new ChannelPkEx();

        public static ChannelPkEx getInstance() {
            return Holder.INSTANCE;
        }
    }
}
