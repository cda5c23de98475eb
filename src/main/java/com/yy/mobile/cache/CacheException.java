package com.yy.mobile.cache;

/**
 * A cache read or write failed for a key.
 */
public class CacheException extends Exception {

    public final String key;

    public CacheException(String key, String message) {
        super(message);
        this.key = key;
    }

    public CacheException(String key, String message, Throwable cause) {
        super(message, cause);
        this.key = key;
    }
}
