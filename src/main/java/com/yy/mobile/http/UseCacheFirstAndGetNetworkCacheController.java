/*
 * Rewrites the given non-null cache entry in place so it never hard-expires yet is soft-expired at
 * once.
 */
package com.yy.mobile.http;

/**
 * 该Cache用户可以先使用缓存，但网络请求还是会继续发起.
 *
 */
public class UseCacheFirstAndGetNetworkCacheController implements CacheController {

    @Override
    public Cache.Entry apply(Request db, Cache.Entry caches) {
        caches.ttl = Long.MAX_VALUE;
        caches.softTtl = 0;
        return caches;
    }
}
