/*
 * Remembers which aids have been recorded on the current day. Both the day string and the aid list
 * are persisted in CommonPref so they survive restarts. The stored list is loaded once into a
 * HashSet on first use. The check and the record call each reset everything when the formatted
 * current day differs from the stored one.
 */
package com.yy.mobile.ui.basefunction.notliving

import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

object ClickCancelRecord {
    private const val LOG_TAG = "ClickCancelRecord"
    private const val KEY_CLICK_AID_LIST = "KEY_NOT_LIVING_CLICK_AID_LIST"
    private const val KEY_LAST_CLICK_DAY = "KEY_NOT_LIVING_LAST_CLICK_DAY"
    /**
     * Only equality between two formatted strings is ever tested, so any change here takes effect
     * as a day reset on the next call.
     */
    private const val DAY_FORMAT = "year-mon-day"

    private var lastRecordDay: String? = null
    /**
     * Assigned only inside the aidSet initializer, so aidSet must be touched before this list is
     * read or cleared.
     */
    private lateinit var aidList: MutableList<Long>
    private val aidSet: HashSet<Long> by lazy {
        MLog.info(LOG_TAG, "init aidSet ")
        aidList = CommonPref.getInstance().getLongList(KEY_CLICK_AID_LIST) ?: ArrayList()
        MLog.debug(LOG_TAG, aidList.toString())
        return@lazy HashSet(aidList)
    }

    init {
        // On the first run, today's day string and a list holding only 0 are written to storage.
        lastRecordDay = if (CommonPref.getInstance().getString(KEY_LAST_CLICK_DAY) == null) {
            val today = TimeUtils.formatTime(System.currentTimeMillis(), DAY_FORMAT)
            MLog.info(LOG_TAG, "init lastRecordDay == null, set  $today")
            CommonPref.getInstance().putString(KEY_LAST_CLICK_DAY, today)
            CommonPref.getInstance().putLongList(KEY_CLICK_AID_LIST, mutableListOf(0L))
            today
        } else {
            val lastDay = CommonPref.getInstance().getString(KEY_LAST_CLICK_DAY)
            MLog.info(LOG_TAG, "init lastRecordDay  $lastDay")
            lastDay
        }
    }


    /**
     * aid 是否已经记录过
     * @param aid
     */
    fun isAidRecorded(aid: Long): Boolean {
        // Aid 0 is never reported as recorded and does not trigger the day reset.
        if (aid == 0L) {
            MLog.info(LOG_TAG, "contains false, aid = $aid")
            return false
        }
        val curRecordDay = TimeUtils.formatTime(System.currentTimeMillis(), DAY_FORMAT)
        MLog.info(LOG_TAG, "contains: aid= $aid，aidSize = ${aidSet.size},lastRecordDay: $lastRecordDay, curDay: $curRecordDay")
        if (curRecordDay == lastRecordDay) {
            if (aidSet.contains(aid)) {
                MLog.info(LOG_TAG, "contains true")
                return true
            }
        } else {
            // 第二天，清除记录
            MLog.info(LOG_TAG, "contains clear")
            lastRecordDay = curRecordDay
            CommonPref.getInstance().putString(KEY_LAST_CLICK_DAY, lastRecordDay)
            aidSet.clear()
            aidList.clear()
            aidList.add(0)
            CommonPref.getInstance().putLongList(KEY_CLICK_AID_LIST, aidList)
        }
        MLog.info(LOG_TAG, "contains false")
        return false
    }

    /**
     * 存储 aid
     * @param aid
     */
    fun recordAid(aid: Long) {
        val curRecordDay = TimeUtils.formatTime(System.currentTimeMillis(), DAY_FORMAT)
        MLog.info(LOG_TAG, "addRecord: aid= $aid，lastRecordDay: $lastRecordDay, curDay: $curRecordDay")
        if (curRecordDay == lastRecordDay) {
            if (aidSet.contains(aid)) {
                // A repeat on the same day returns without writing to storage.
                return
            }
        } else {
            // 第二天，清除记录
            MLog.info(LOG_TAG, "addRecord clear")
            lastRecordDay = curRecordDay
            CommonPref.getInstance().putString(KEY_LAST_CLICK_DAY, lastRecordDay)
            // Clearing aidSet first runs its lazy loader, which assigns aidList before the next
            // line uses it.
            aidSet.clear()
            aidList.clear()
        }
        aidSet.add(aid)
        aidList.add(aid)
        // The whole list is rewritten to storage for each new aid.
        CommonPref.getInstance().putLongList(KEY_CLICK_AID_LIST, aidList)
    }
}
