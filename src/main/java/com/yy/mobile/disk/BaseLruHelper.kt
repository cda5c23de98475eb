/*
 * Routes file paths into a disk LRU cache service that is looked up through DartsApi on each call.
 * Each public entry point drops null input, turns the path into an absolute path, and stops if
 * that result is empty. It then calls one IDiskLruCore operation and logs the caller-supplied
 * origin. When no IDiskLruCore is registered, the cache call is skipped but the log line is still
 * written.
 */
package com.yy.mobile.disk

import android.text.TextUtils

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.util.log.MLog

import java.io.File

object BaseLruHelper {
    const val TAG = "BaseLruHelper"

    fun putLru(biz: String, url: String?, from: String?) {
        url ?: return
        val cacheKey = toAbsolutePath(url)
        if (TextUtils.isEmpty(cacheKey)) return
        DartsApi.getDartsNullable(IDiskLruCore::class.java)?.put(biz, cacheKey)
        MLog.debug(TAG, "lru form $from")
    }

    fun putGiftLru(url: String?, from: String?) {
        // The gift helpers only fix the business key to "GIFT" and delegate to the general
        // methods.
        putLru("GIFT", url, from)
    }

    fun removeGiftLru(url: String?, from: String?) {
        removeLru("GIFT", url, from)
    }

    fun removeCompatGiftLru(url: String?, from: String?) {
        removeCompatLru("GIFT", url, from)
    }

    /**
     * lru相关操作
     */
    fun removeLru(biz: String, url: String?, from: String?) {
        url ?: return
        val cacheKey = toAbsolutePath(url)
        if (TextUtils.isEmpty(cacheKey)) return
        DartsApi.getDartsNullable(IDiskLruCore::class.java)?.addFile(biz, cacheKey)
        MLog.debug(TAG, "remove lru form $from")
    }

    /**
     * 兼容性lru操作
     */
    fun removeCompatLru(biz: String, url: String?, from: String?) {
        url ?: return
        val cacheKey = toAbsolutePath(url)
        if (TextUtils.isEmpty(cacheKey)) return
        DartsApi.getDartsNullable(IDiskLruCore::class.java)?.removeFile(biz, cacheKey)
        MLog.info(TAG, "removeCompat lru form $from")
    }

    /**
     * A relative path resolves against the process working directory, so "a/b.png" becomes that
     * directory followed by "/a/b.png". An exception leaves the result empty, which every caller
     * treats as a reason to return early.
     */
    private fun toAbsolutePath(url: String): String {
        var cachePath = ""
        try {
            val file = File(url)
            cachePath = file.absolutePath
        } catch (e: Exception) {
            // 失败时返回空路径
        }
        return cachePath
    }

    /**
     * lru操作，默认priority的情况，默认为1
     */
    fun putLruWithDefaultPrior(cachePath: String?, from: String?) {
        putLruWithPrior(cachePath, 1, from)
    }

    /**
     * prior defaults to 1, but from follows it without a default, so a caller must pass from by
     * name to leave prior out.
     */
    fun putLruWithPrior(url: String?, prior: Int = 1, from: String?) {
        url ?: return
        val cacheKey = toAbsolutePath(url)
        if (TextUtils.isEmpty(cacheKey)) return
        // Unlike the other operations, this call passes no business key, only the absolute path
        // and its priority.
        DartsApi.getDartsNullable(IDiskLruCore::class.java)?.addFilePriority(cacheKey, prior)
        MLog.debug(TAG, "lru filePrior  form $from")
    }
}
