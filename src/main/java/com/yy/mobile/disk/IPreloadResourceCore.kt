package com.yy.mobile.disk

/**
 * 预加载资源
 */
interface IPreloadResourceCore {
    /**
     * 预加载资源
     */
    fun preloadResource(resourceAddress: String)
}
