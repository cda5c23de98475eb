/*
 * Experiment variant that enables showing and takes its show interval from
 * ScrollIntervalConfigData.
 */
package com.yy.mobile.ui.activityentrance.abtest

import com.example.configcenter.Publess
import com.yy.mobile.ui.activityentrance.config.ScrollIntervalConfigData
import com.yy.mobile.util.log.MLog

class ActivityEntranceShowTimeABTest1 : ActivityEntranceShowTimeABTest() {
    override fun isShowEnabled(): Boolean {
        return true
    }

    override fun getShowIntervalSeconds(): Long {
        // The config is looked up on every call rather than cached here, and its value is logged
        // and returned unchanged.
        val config = Publess.of(ScrollIntervalConfigData::class.java).data
        val intervalSecond = config.getIntervalSecond()
        MLog.info("ActivityEntranceShowTimeABTest", "getTime $intervalSecond")
        return intervalSecond
    }

    override fun getName(): String {
        return "实验组"
    }

}
