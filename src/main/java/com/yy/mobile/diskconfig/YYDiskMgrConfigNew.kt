/*
 * Holds the newer disk-cleanup settings: an on/off switch, a timer interval, separate normal and
 * vip size limits in M (defaulting to 300 and 500), other businesses' share, a force flag and
 * named thresholds. Each parse method logs and then assigns its field. Unlike YYDiskMgrConfig,
 * parseDuration stores the value without any unit scaling.
 */
package com.yy.mobile.diskconfig

import com.yy.mobile.util.log.MLog
import org.json.JSONObject

class YYDiskMgrConfigNew {

    /**
     * 磁盘清理策略开关
     */
    var isOpen: Boolean = true

    /**
     * 磁盘清理定时间隔
     */
    var timerDuration: Long = 0L

    /**
     * 普通用户最高限制空间M
     */
    var limitMaxSizeNormal: Int = 300

    /**
     * vip用户最高限制空间M
     */
    var limitMaxSizeVip: Int = 500

    /**
     * 其他业务共占用M
     */
    var pluginSize: Int = 0

    /**
     * 是否强制清理
     */
    var forceUse: Boolean = false

    /**
     * Insertion-ordered; parseConfig adds or overwrites entries and never clears old ones.
     */
    var thresholdMap: MutableMap<String, Double> = LinkedHashMap()


    /**
     * 解析Disk清理策略
     */
    fun parseConfig(config: String) {
        MLog.info(
            TAG,
            "config=$config"
        )
        // JSONObject throws on malformed text before any entry is stored; optDouble yields NaN for
        // a non-numeric value.
        val jo = JSONObject(config)
        val it = jo.keys()
        while (it.hasNext()) {
            val key = it.next()
            val v = jo.optDouble(key)
            thresholdMap[key] = v
        }
    }

    fun parseDuration(duration: Int) {
        MLog.info(
            TAG,
            "diskTimerDuration=$duration"
        )
        // Kept as given, so 5 stays 5.
        this.timerDuration = duration.toLong()
    }

    fun parseForceUse(size: Boolean) {
        MLog.info(
            TAG,
            "forceUse=$size"
        )
        this.forceUse = size
    }

    fun parseIsOpen(isOpen: Boolean) {
        MLog.info(
            TAG,
            "isOpen=$isOpen"
        )
        this.isOpen = isOpen
    }

    fun parseLimitMaxNormal(maxSize: Int) {
        MLog.info(
            TAG,
            "limitMaxSize=$maxSize"
        )
        this.limitMaxSizeNormal = maxSize
    }

    fun parseLimitMaxVip(maxSize: Int) {
        MLog.info(
            TAG,
            "limitMaxSizeVip=$maxSize"
        )
        this.limitMaxSizeVip = maxSize
    }

    fun parsePluginSize(size: Int) {
        MLog.info(
            TAG,
            "pluginSize=$size"
        )
        this.pluginSize = size
    }

    companion object {
        const val TAG = "unionDiskConfigNew"
    }

}
