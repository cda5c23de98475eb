/*
 * Holds the metadata written alongside each cached value: the key, the expiry and the write time.
 * CacheClient fills timestamp with System.currentTimeMillis().
 */
package com.yy.mobile.cache;

public class CacheHeader {

    public String key;

    /**
     * The expiry is a duration in milliseconds, such as 3,600,000 for CacheClient's default hour,
     * not an absolute deadline.
     */
    public long expireMillis;

    public long timestamp;

    public CacheHeader(String key, long expireMillis, long timestamp) {
        this.key = key;
        this.expireMillis = expireMillis;
        this.timestamp = timestamp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getExpireMillis() {
        return expireMillis;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setExpireMillis(long expireMillis) {
        this.expireMillis = expireMillis;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
