package com.yy.mobile.http;

/**
 * 缓存控制
 */
public interface CacheController {
    /**
     * 实际应用缓存干预的部分
     */
    Cache.Entry apply(Request originRequest, Cache.Entry entry);
}
