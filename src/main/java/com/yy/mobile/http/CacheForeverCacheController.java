/*
 * Makes a cache entry never expire by setting both ttl and softTtl to Long.MAX_VALUE on the given
 * entry in place.
 */
package com.yy.mobile.http;

/**
 * 缓存文件存放,永远不过期,直到被删除.
 */
public class CacheForeverCacheController implements CacheController {

    private static final long FOREVER = Long.MAX_VALUE;

    @Override
    public Cache.Entry apply(Request originRequest, Cache.Entry entry) {
        entry.ttl = FOREVER;
        entry.softTtl = FOREVER;
        return entry;
    }

}
