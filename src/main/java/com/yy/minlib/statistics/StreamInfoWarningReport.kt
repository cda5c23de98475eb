/*
 * Checks that a stream-info string parses as JSON and, when parsing throws, logs it and sends a
 * Hiido error report with the message, a fixed code of -1, the raw string and the entry label;
 * null or blank input is only logged.
 */
package com.yy.minlib.statistics

import com.yy.minlib.hiddo.HiddoStat
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

/**
 * streamInfo 解析失败时，通过 Hiido 统计上报异常情况
 */
internal object StreamInfoWarningReport {

    /**
     * 上报统计
     */
    fun reportStreamInfo(streamInfo: String?, entry: String? = null) {
        MLog.info("StreamInfoWarningReport", "entry = $entry, streamInfo = $streamInfo")
        if (!streamInfo.isNullOrBlank()) {
            try {
                val startTime = System.currentTimeMillis()
                // The parsed object is discarded: parsing only tests validity and is timed.
                JSONObject(streamInfo)
                val costTime = System.currentTimeMillis() - startTime
                MLog.info("StreamInfoWarningReport", "parse cost time = $costTime")
            } catch (e: Exception) {
                MLog.errorWithThrowableTag("UnionAnchorAreaCoreImpl", "parse stream info error", e)
                val errorJson = JSONObject().apply {
                    e.message?.let { put("errorMsg", it) } ?: put("errorMsg", "")
                    put("errorCode", -1)
                    put("streamInfo", streamInfo)
                    entry?.let { put("entry", it) } ?: put("entry", "")
                }
                HiddoStat.sendStreamInfoError(errorJson)
            }
        }
    }
}
