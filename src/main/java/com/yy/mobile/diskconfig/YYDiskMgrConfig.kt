/*
 * Holds the disk-cleanup settings: an on/off switch, a timer interval, a size limit and a map of
 * named thresholds. Each parse method logs its input and then stores it in the matching field.
 * parseDuration(Int) turns minutes into milliseconds, and parseDuration(String) fills thresholdMap
 * from a JSON object.
 */
package com.yy.mobile.diskconfig

import com.yy.mobile.util.log.MLog
import org.json.JSONObject

class YYDiskMgrConfig {

    /**
     * 磁盘清理策略开关
     */
    var isOpen:Boolean = true

    /**
     * 磁盘清理定时间隔 毫秒
     */
    var timerDuration: Long = 0L

    /**
     * 最高限制空间
     */
    var limitMaxSize: Int = 0

    /**
     * LinkedHashMap keeps keys in the order they were first inserted.
     */
    var thresholdMap: MutableMap<String, Double> = LinkedHashMap()

    fun parseLimitMaxSize(maxSize: Int) {
        MLog.info(
            TAG,
            "limitMaxSize=$maxSize"
        )
        this.limitMaxSize = maxSize
    }

    fun parseIsOpen(isOpen: Boolean){
        MLog.info(
            TAG,
            "isOpen=$isOpen"
        )
        this.isOpen = isOpen
    }

    fun parseDuration(duration: Int) {
        MLog.info(
            TAG,
            "diskTimerDuration=$duration"
        )
        // Scales by 60 000, so 5 becomes 300000 milliseconds.
        this.timerDuration = duration * 60 * 1000L
    }

    fun parseDuration(config: String) {
        MLog.info(
            TAG,
            "config=$config"
        )
        // A malformed string throws before any entry is stored; optDouble gives NaN for
        // non-numeric values, and keys not in this config keep their old values.
        val jo = JSONObject(config)
        val it = jo.keys()
        while (it.hasNext()) {
            val key = it.next()
            val v = jo.optDouble(key)
            thresholdMap[key] = v
        }
    }

    companion object {
        const val TAG = "YYDiskMgrConfig"
    }

}
