/*
 * Rewrites image URLs so that their query asks an image-processing service, through the
 * x-oss-process=image parameter, for a resize step and a webp or heic format. It also keeps two
 * lock-guarded lists of substrings that callers can test URLs against. buildResizeUrl parses the
 * query with Uri and passes it to rewriteUrl. rewriteUrl either builds a fresh processing query,
 * keeps an existing resize step and swaps in the format, or returns the URL unchanged. appendQuery
 * then puts the new query in place of everything after the first '?'.
 */
package com.yy.mobile.webp

import android.net.Uri

class AliyunCovert {

    companion object {
        const val TAG = "AliyunCovert"
        const val RESIZE_PREFIX = "resize,"
        const val OSS_PROCESS_PARAM = "x-oss-process=image"
        const val RESIZE_WH_FORMAT = "/resize,w_%s,h_%s,m_lfit"
        const val RESIZE_W_FORMAT = "/resize,w_%s,m_lfit"
        const val RESIZE_H_FORMAT = "/resize,h_%s,m_lfit"
        const val FORMAT_WEBP = "format,webp"
        const val FORMAT_HEIC = "format,heic"
    }

    /**
     * Substrings tested by matchesHostList. The list starts with two defaults, and setOssHosts
     * replaces all of them; every access synchronizes on the list itself.
     */
    private val ossHosts = mutableListOf("hangzhou.aliyuncs.com", "hangzhou.oss.aliyuncs.com")

    /**
     * Starts empty, so isExcluded returns false until setExcludedUrls fills it.
     */
    private val excludedUrls = mutableListOf<String>()

    /**
     * This is a plain substring test, not host parsing: a list entry that appears anywhere in the
     * URL, including its path or query, counts as a match.
     */
    fun matchesHostList(url: String): Boolean {
        synchronized(ossHosts) {
            return containsAnyOf(url, ossHosts)
        }
    }

    /**
     * A size of 0 or less leaves that side unconstrained; with both sides 0 or less the query asks
     * for the format alone.
     */
    fun buildResizeUrl(
        imageUrl: String,
        reqWidth: Int = 0,
        reqHeight: Int = 0
    ): String {
        val uri = Uri.parse(imageUrl)
        val query = uri.query
        return rewriteUrl(imageUrl, query, reqWidth, reqHeight, true)
    }

    /**
     * Example with preferWebp true and the query
     * "x-oss-process=image/resize,w_100,m_lfit/format,heic": the query lacks "format,webp", so it
     * is split on "/" and the resize segment is kept, giving
     * "x-oss-process=image/resize,w_100,m_lfit/format,webp". reqWidth and reqHeight play no part
     * in this branch.
     */
    fun rewriteUrl(
        imageUrl: String,
        query: String?,
        reqWidth: Int = 0,
        reqHeight: Int = 0,
        preferWebp: Boolean = true
    ): String {
        val newQuery: String = if (query.isNullOrBlank()) {
            buildProcessQuery(reqWidth, reqHeight, preferWebp)
        } else {
            val stringBuilder = StringBuilder()
            if (query.contains(OSS_PROCESS_PARAM)) {
                // Already resized and in the wanted format: leave the url untouched
                if (query.contains(RESIZE_PREFIX) && query.contains(buildFormatParam(preferWebp))) {
                    return imageUrl
                }
                // Only the resize segment survives the rebuild; any other processing steps in the
                // old query are dropped.
                val queries = query.split("/".toRegex()).toTypedArray()
                if (queries.isNotEmpty()) {
                    var resizeText: String? = null
                    for (text in queries) {
                        if (text.isNullOrBlank()) {
                            continue
                        }
                        // If several segments contain "resize,", the last one wins.
                        if (text.contains(RESIZE_PREFIX)) {
                            resizeText = text
                        }
                    }
                    stringBuilder.append(OSS_PROCESS_PARAM)
                    if (resizeText != null && resizeText.isNotBlank()) {
                        stringBuilder.append("/$resizeText")
                    }
                    stringBuilder.append(buildFormatSuffix(preferWebp))
                } else {
                    stringBuilder.append(buildProcessQuery(reqWidth, reqHeight, preferWebp))
                }
            } else {
                // The query has no processing parameter, so its existing parameters are lost:
                // appendQuery replaces the whole query. For example, "a=1" with width 200 becomes
                // "x-oss-process=image/resize,w_200,m_lfit/format,webp".
                stringBuilder.append(buildProcessQuery(reqWidth, reqHeight, preferWebp))
            }
            stringBuilder.toString()
        }
        return appendQuery(imageUrl, newQuery)
    }

    private fun buildResizeSuffix(reqWidth: Int, reqHeight: Int): String {
        return when {
            reqWidth > 0 && reqHeight > 0 -> {
                String.format(RESIZE_WH_FORMAT, reqWidth, reqHeight)
            }

            reqWidth <= 0 && reqHeight > 0 -> {
                String.format(RESIZE_H_FORMAT, reqHeight)
            }

            reqWidth > 0 && reqHeight <= 0 -> {
                String.format(RESIZE_W_FORMAT, reqWidth)
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Negative sizes are treated like 0. Example: (300, 0, false) gives
     * "x-oss-process=image/resize,w_300,m_lfit/format,heic".
     */
    private fun buildProcessQuery(
        reqWidth: Int,
        reqHeight: Int,
        preferWebp: Boolean = true
    ): String {
        return when {
            reqWidth > 0 && reqHeight > 0 -> String.format("$OSS_PROCESS_PARAM/resize,w_%s,h_%s,m_lfit${buildFormatSuffix(preferWebp)}", reqWidth, reqHeight)
            reqWidth <= 0 && reqHeight > 0 -> String.format("$OSS_PROCESS_PARAM/resize,h_%s,m_lfit${buildFormatSuffix(preferWebp)}", reqHeight)
            reqWidth > 0 && reqHeight <= 0 -> String.format("$OSS_PROCESS_PARAM/resize,w_%s,m_lfit${buildFormatSuffix(preferWebp)}", reqWidth)
            else -> "$OSS_PROCESS_PARAM${buildFormatSuffix(preferWebp)}"
        }
    }

    // Replaces any existing query of the url with the given one
    private fun appendQuery(imageUrl: String, query: String): String {
        // Because the test is greater than 0, a '?' at index 0 is treated as if there were no
        // query, and a second '?' is appended.
        return if (imageUrl.indexOf("?") > 0) {
            imageUrl.substring(0, imageUrl.indexOf("?") + 1) + query
        } else {
            "$imageUrl?$query"
        }
    }

    /**
     * Uses the same substring rule as matchesHostList, under the lock of the exclusion list.
     */
    fun isExcluded(imageUrl: String): Boolean {
        synchronized(excludedUrls) {
            return containsAnyOf(imageUrl, excludedUrls)
        }
    }

    fun containsAnyOf(input: String, list: List<String>): Boolean {
        for (item in list) {
            if (input.contains(item)) {
                return true
            }
        }
        return false
    }

    /**
     * Clearing and refilling under one lock means isExcluded, which takes the same lock, never
     * sees a half-replaced list.
     */
    fun setExcludedUrls(tempList: List<String>) {
        synchronized(excludedUrls) {
            if (excludedUrls.isNotEmpty()) {
                excludedUrls.clear()
            }
            excludedUrls.addAll(tempList)
        }
    }

    /**
     * Returns the same mutable list object the class uses, so later changes made by setOssHosts
     * show through it.
     */
    fun getOssHosts(): List<String> {
        synchronized(ossHosts) {
            return ossHosts
        }
    }

    fun setOssHosts(tempList: List<String>) {
        synchronized(ossHosts) {
            if (ossHosts.isNotEmpty()) {
                ossHosts.clear()
            }
            ossHosts.addAll(tempList)
        }
    }

    /**
     * Has no leading slash, unlike buildFormatSuffix, because rewriteUrl uses it only for a
     * contains check on the query.
     */
    private fun buildFormatParam(preferWebp: Boolean): String {
        return if (preferWebp) FORMAT_WEBP else FORMAT_HEIC
    }

    fun buildFormatSuffix(preferWebp: Boolean): String {
        return if (preferWebp) {
            "/$FORMAT_WEBP"
        } else {
            "/$FORMAT_HEIC"
        }
    }
}
