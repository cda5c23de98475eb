/*
 * Returns the cache entry unchanged, applying no extra cache policy.
 */
package com.yy.mobile.http;

/**
 * 使用响应头的缓存控制默认实现
 */
public class DefaultCacheController implements CacheController {

    @Override
    public Cache.Entry apply(Request originRequest, Cache.Entry entry) {
        return entry;
    }

}
