/*
 * Reports page views to HiidoSDK for the mixed live page. A resume is reported only once the page
 * is both resumed and selected, and a pause only if a resume was reported before. onResume and
 * onSelect each set their flag and try a report; onPause and onUnSelect clear theirs and try a
 * pause. onActivityDestroy resets all three flags without reporting.
 */
package com.yy.minlib.mixlive

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.util.log.MLog

object MixLiveRoomStatistic {
    private const val TAG = "MixLiveRoomStatistic"

    /**
     * Example: onResume then onSelect reports nothing on the first call and reports on the second;
     * a following onUnSelect then onPause gives one pause, because the first clears hasReport.
     */
    private var isResumed = false
    private var isSelected = false
    private var hasReport = false

    fun onPause(pageId: String?) {
        printStatus("onStop pageId=$pageId")
        isResumed = false
        reportPause(pageId)
    }

    fun onResume(pageId: String?) {
        printStatus("onResume pageId=$pageId")
        isResumed = true
        reportResume(pageId)
    }

    /**
     * 该页面被选中的时候为true
     */
    fun onSelect(pageId: String?) {
        printStatus("onSelect pageId=$pageId")
        isSelected = true
        reportResume(pageId)
    }

    /**
     * 页面取消选中时为false
     */
    fun onUnSelect(pageId: String?) {
        printStatus("onUnSelect pageId=$pageId")
        isSelected = false
        reportPause(pageId)
    }

    fun onActivityDestroy() {
        printStatus("onActivityDestroy")
        isResumed = false
        isSelected = false
        hasReport = false
    }

    private fun reportResume(pageId: String?) {
        printStatus("reportResume")
        if (!isResumed || !isSelected) return
        // 统计uid
        val uid = MinLibBridgeCore.getUid()
        MLog.info(TAG, "reportResume: uid = $uid, pageId = $pageId")
        HiidoSDK.instance().onResume(uid, pageId ?: TAG)
        hasReport = true
    }

    private fun reportPause(pageId: String?) {
        printStatus("reportPause")
        if (!hasReport) return
        MLog.info(TAG, "reportPause: pageId = $pageId")
        HiidoSDK.instance().onPause(pageId ?: TAG, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME)
        hasReport = false
    }

    private fun printStatus(type: String) {
        MLog.info(TAG, "$type: isResumed=$isResumed  isSelected=$isSelected hasReport=$hasReport")
    }
}
