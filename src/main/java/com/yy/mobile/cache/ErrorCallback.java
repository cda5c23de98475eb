package com.yy.mobile.cache;

/**
 * Receives the outcome of a read: null when the read succeeded.
 */
public interface ErrorCallback {
    void onError(CacheException error) throws Exception;
}
