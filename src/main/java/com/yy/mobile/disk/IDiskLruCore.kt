/*
 * Declares a tag-keyed LRU file registry: file paths are stored, removed and sized per tag, with
 * per-tag limits, priorities and delayed tasks.
 */
package com.yy.mobile.disk

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Lru 类 插件 key必存在
 */
@FlavorDiffApi
interface IDiskLruCore {
    /**
     * DEFAULT_TAG is the tag that DiskLruCoreImpl.put substitutes for a null or empty lruTag.
     */
    companion object {
        const val TAG = "IDiskLruCore"

        /**
         * 默认tag
         */
        const val DEFAULT_TAG = "GIFT"
    }

    /**
     * In DiskLruCoreImpl this does nothing while the core is disabled.
     */
    fun init()

    /**
     * 清除某个type下的 tag
     */
    fun clearTag(tag: String)

    /**
     * 获取某个type下当前目前大小
     */
    fun getTagSize(tag: String): Long

    /**
     * 可设置优先级，默认1
     */
    fun addFilePriority(tag: String?, priority: Int = 1)

    /**
     * 存文件路径
     */
    fun put(lruTag: String?, filePath: String?)

    /**
     * 添加文件
     */
    fun addFile(lruTag: String, filePath: String?)

    fun recordLruTime(tag: String, lruStart: Long)

    /**
     * In DiskLruCoreImpl, false makes the gated methods return without effect until true is set
     * again.
     */
    fun setEnabled(enabled: Boolean)

    /**
     * 移除lru tag
     */
    fun removeTag(tag: String)

    /**
     * 移除文件
     */
    fun removeFile(LruTag: String, filePath: String?)

    /**
     * 更新lru缓存大小
     */
    fun touchTag(tag: String, maxSize: Long)

    /**
     * 设置调试模式
     */
    fun setDebug(debug: Boolean)

    /**
     * 清除所有
     */
    fun clearAll()

    /**
     * 延迟执行
     */
    fun runDelayed(task : Runnable, delay : Long)
}
