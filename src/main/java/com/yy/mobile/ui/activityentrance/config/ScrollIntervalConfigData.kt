/*
 * Resolves the scroll interval in seconds: a positive interval wins and is persisted, otherwise
 * the stored preference or 5 is used.
 */
package com.yy.mobile.ui.activityentrance.config

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

class ScrollIntervalConfigData {

    private val defaultInterval: Long = 5

    /**
     * Starts at -1, so the first positive interval is always written to preferences.
     */
    private var curInterval: Long = -1

    var interval: Long = -1

    fun getIntervalSecond(): Long {
        // For example, interval 0 after an earlier 8 was stored returns 8.
        if (interval <= 0) {
            curInterval = CommonPref.getInstance().getLong(PREF_KEY, defaultInterval)
            MLog.info(TAG, "getIntervalSecond, get from local  $curInterval")
        } else {
            if (interval != curInterval) {  // 远端配置和本地不一致时修改本地
                CommonPref.getInstance().putLong(PREF_KEY, interval)
            }
            curInterval = interval
        }
        MLog.info(TAG, "getIntervalSecond : $curInterval ")
        return curInterval
    }

    companion object {
        private const val PREF_KEY = "activityEntranceScrollInterval"
        private const val TAG = "ScrollIntervalConfigData"
    }

}
