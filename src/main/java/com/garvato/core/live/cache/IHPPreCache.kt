/*
 * Lets a card model list the URLs it wants fetched ahead of display.
 */
package com.garvato.core.live.cache

interface IHPPreCache {
    /**
     * 获取当前卡片需要预拉取的列表
     */
    fun getUrls(): MutableList<String>
}
