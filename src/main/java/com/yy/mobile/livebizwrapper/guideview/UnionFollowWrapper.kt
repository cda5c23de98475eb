/*
 * Gates the follow guide using config from IFollowGuideCore and counters kept in CommonPref, and
 * picks the API host for the current environment. shouldShowGuide refuses when the core is missing
 * or not ready. It then counts each new day on which it runs into a total capped by dayLimit, and
 * compares today's show count with dayCountLimit. incrementDayCount raises that per-day count,
 * stored under a key built from the day of the year.
 */
package com.yy.mobile.livebizwrapper.guideview

import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGuideCore
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.EnvUriSetting
import com.garvato.core.ICoreManagerBase
import java.util.Calendar

/**
 *    wrapper for followguide.
 */
object UnionFollowWrapper {

    const val TAG = "UnionFollowWrapper"
    private const val dayCountLimitKey = "DayCountLimitKey"
    private const val dayLimitKey = "DayLimitKey"

    fun getBaseUrl(): String {
        return when(EnvUriSetting.getUriSetting()) {
            EnvUriSetting.Product -> { "https://api.example" }
            else -> { "https://api-test.example" }
        }
    }

    fun isGuideEnabled(): Boolean {
        return ICoreManagerBase.getCore(IFollowGuideCore::class.java)?.let {
            return@let it.isGuideReady()
        } ?: false
    }

    fun incrementDayCount() {
        val cur = Calendar.getInstance()
        val today = cur.get(Calendar.DAY_OF_YEAR)
        // For example, the key is DayCountLimitKey_45 on day 45, and a missing entry reads as 0.
        var recordLimit = CommonPref.getInstance().getInt(String.format("%s_%d", dayCountLimitKey, today), 0)
        recordLimit += 1
        MLog.info(TAG, "recordLimit => $recordLimit")
        CommonPref.getInstance().putInt(String.format("%s_%d", dayCountLimitKey, today), recordLimit)
    }

    fun shouldShowGuide(): Boolean {
        if (ICoreManagerBase.getCore(IFollowGuideCore::class.java) == null || ICoreManagerBase.getCore(IFollowGuideCore::class.java)?.isGuideReady() == false) {
            MLog.info(TAG, "ICoreManagerBase.getCore(IFollowGuideCore::class.java) == null")
            return false
        }

        val configData = ICoreManagerBase.getCore(IFollowGuideCore::class.java)?.getConfigData()
        var dayLimit = CommonPref.getInstance().getInt(dayLimitKey, 0)
        val configDayLimit = configData?.dayLimit ?: 0

        // Only the first call of a day increments dayLimit, because isHintShownToday stores today
        // as it returns false.
        if (!isHintShownToday()) {
            dayLimit += 1
            MLog.info(TAG, "dayLimit => $dayLimit")
            CommonPref.getInstance().putInt(dayLimitKey, dayLimit)
        }

        // With a configured dayLimit of 3, the fourth distinct day raises the count to 4, and the
        // guide stays hidden because the count never drops. With no config the limit is 0, so the
        // first increment already hides it.
        if (dayLimit > configDayLimit) {
            return false
        }

        val cur = Calendar.getInstance()
        val today = cur.get(Calendar.DAY_OF_YEAR)
        val recordLimit = CommonPref.getInstance().getInt(String.format("%s_%d", dayCountLimitKey, today), 0)
        MLog.info(TAG, "showCountInLimit recordLimit = $recordLimit")
        // A dayCountLimit of -1 skips this check. Missing config yields null, which is not -1, so
        // the limit falls back to 0 and any count hides the guide.
        if (configData?.dayCountLimit != -1) {
            val configDayCountLimit = configData?.dayCountLimit ?: 0
            if (recordLimit >= configDayCountLimit) {
                return false
            }
        }

        return true
    }

    private fun isHintShownToday(): Boolean {
        var followHintCurDate = CommonPref.getInstance().getInt("union_follow_hint_cur_day", 0)
        val cur = Calendar.getInstance()
        val endCal = cur.get(Calendar.DAY_OF_YEAR)
        //grab pref:union_follow_hint_cur_day's date and compare with today
        MLog.info(TAG, "followHintCurDate = $followHintCurDate, currentDay=$endCal")
        return if (followHintCurDate != endCal) {
            //grab pref:union_follow_hint_cur_day is not today ,set pref:union_follow_hint_cur_day to today
            followHintCurDate = endCal
            CommonPref.getInstance().putInt("union_follow_hint_cur_day", followHintCurDate)
            false
        } else {
            // grab pref:union_follow_hint_cur_day is today , rehint is not allowed
            true
        }
    }

}
