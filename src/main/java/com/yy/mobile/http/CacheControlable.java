package com.yy.mobile.http;

/**
 * 缓存控制
 */

public interface CacheControlable {

    /**
     * 设置缓存控制策略
     */
    void setCacheController(CacheController cc);

    /**
     * 获取缓存控制策略
     */
    CacheController getCacheController();
}
