package com.yy.mobile.cache;

/**
 * The key is not in the cache, or its value has expired.
 */
public class NoSuchKeyException extends CacheException {
    public NoSuchKeyException(String key) {
        super(key, "no such key: " + key);
    }
}
