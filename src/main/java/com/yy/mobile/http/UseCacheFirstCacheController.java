/*
 * Rewrites the given non-null cache entry in place so its ttl never runs out, leaving softTtl
 * unchanged.
 */
package com.yy.mobile.http;

/**
 * 交给这个控制的话，缓存条目永不过期.
 *
 */
public class UseCacheFirstCacheController implements CacheController {

    @Override
    public Cache.Entry apply(Request db, Cache.Entry caches) {
        caches.ttl = Long.MAX_VALUE;
        return caches;
    }
}
