package com.yy.mobile.http;

import java.util.Collections;
import java.util.Map;

/**
 * A key-value store of responses.
 */
public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    void release();

    /** Trims the store to its size limit; a store without a limit has nothing to do. */
    default void shrink() {
    }

    /**
     * One cached response with its validators and expiry times.
     */
    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        /** Time after which the entry is expired. */
        public long ttl;
        /** Time after which the entry must be refreshed. */
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
