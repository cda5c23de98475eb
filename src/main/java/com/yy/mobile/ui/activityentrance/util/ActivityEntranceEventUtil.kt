/*
 * Records once-per-day prompts in CommonPref by storing the current day of the month as a string.
 * It answers whether an action is the first of today by comparing that stored string with today's
 * day number. Each check method pairs with a save method that writes the same key: click per room
 * activity, launch and bubble launch per billboard, and close click per activity and billboard.
 * Callers must call the save after acting, or the check keeps returning true.
 */
package com.yy.mobile.ui.activityentrance.util

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.util.Calendar

object ActivityEntranceEventUtil {
    const val FLAG_TRUE = 1
    const val FLAG_FALSE = 0

    const val FIRST_LAUNCH_KEY = "activitiy_entrance_first_launch"
    const val BUBBLE_FIRST_LAUNCH_KEY = "activitiy_entrance_bubble_first_launch"
    const val FIRST_CLICK_KEY = "activitiy_entrance_first_click"
    const val CLOSE_FIRST_CLICK_KEY = "activity_entrance_close_first_click"

    /**
     * A key never written reads as the default, which never equals a day number, so the first call
     * ever returns true; for example, after a save of "5" on the 5th it returns false until the
     * day number changes.
     */
    fun isTodayFirstClick(roomActivityId: Int): Boolean {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val key = FIRST_CLICK_KEY + "_" + roomActivityId
        val lastLaunch = CommonPref.getInstance().getString(key, "")
        val result = (day.toString() != lastLaunch)
        MLog.info("ChatRoomGuideDialog", "isTodayFirstClick: key = $key,value = $lastLaunch, day = $day, $result")
        return result
    }

    fun saveTodayFirstClick(roomActivityId: Int) {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val key = FIRST_CLICK_KEY + "_" + roomActivityId
        CommonPref.getInstance().putString(key, day.toString())
        MLog.info("ChatRoomGuideDialog", "saveTodayFirstClick, key = $key , value = $day")
    }

    /**
     * The key is FIRST_LAUNCH_KEY, the type code, "-" and billboardId; roomActivityId affects it
     * only through getBubbleTypeCode, so any activity with the same billboard shares one entry.
     */
    fun isTodayFirstLaunch(roomActivityId: Int, billboardId: Int) : Boolean {
        val key = FIRST_LAUNCH_KEY + getBubbleTypeCode(roomActivityId) + "-" + billboardId
        val lastLaunch = CommonPref.getInstance().getString(key, "")
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val result = (day.toString() != lastLaunch)
        MLog.info("ChatRoomGuideDialog", "isTodayFirstLaunch: key = $key, launchTime =$lastLaunch, day = $day, $result")
        return result
    }

    /**
     * Marks the key read by isBubbleTodayFirstLaunch, not the one read by isTodayFirstLaunch.
     */
    fun saveBubbleTodayFirstLaunch(roomActivityId: Int, billboardId: Int) {
        val type = getBubbleTypeCode(roomActivityId)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val key = BUBBLE_FIRST_LAUNCH_KEY + type + "-" + billboardId
        CommonPref.getInstance().putString(key, day.toString())
        MLog.info(
            "ChatRoomGuideDialog",
            "saveBubbleTodayFirstLaunch: key = $key, value = $day"
        )
    }

    /**
     * Builds the key with underscores around both ids, exactly as isCloseTodayFirstClick reads it;
     * unlike the launch keys, it keeps roomActivityId itself.
     */
    fun saveCloseFirstClick(roomActivityId: Int, billboardId: Int) {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val key = CLOSE_FIRST_CLICK_KEY + "_" + roomActivityId + "_" + billboardId
        CommonPref.getInstance().putString(key, day.toString())
    }

    fun saveTodayFirstLaunch(roomActivityId: Int, billboardId: Int) {
        val type = getBubbleTypeCode(roomActivityId)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val key = FIRST_LAUNCH_KEY + type + "-" + billboardId
        CommonPref.getInstance().putString(key, day.toString())
        MLog.info(
            "ChatRoomGuideDialog",
            "saveTodayFirstLaunch: key = $key, value = $day"
        )
    }

    fun isCloseTodayFirstClick(roomActivityId: Int, billboardId: Int) : Boolean {
        val key = CLOSE_FIRST_CLICK_KEY + "_" + roomActivityId + "_" + billboardId
        val lastLaunch = CommonPref.getInstance().getString(key, "")
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        return (day.toString() != lastLaunch)
    }

    fun isBubbleTodayFirstLaunch(roomActivityId: Int, billboardId: Int): Boolean {
        val key = BUBBLE_FIRST_LAUNCH_KEY + getBubbleTypeCode(roomActivityId) + "-" + billboardId
        val lastLaunch = CommonPref.getInstance().getString(key, "")
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val result = (day.toString() != lastLaunch)
        MLog.info(
            "ChatRoomGuideDialog",
            "isBubbleTodayFirstLaunch: key = $key, launchTime =$lastLaunch, day = $day, $result"
        )
        return result
    }

    /**
     * Returns 101 whatever the argument, so every launch and bubble key carries the same type
     * code.
     */
    private  fun getBubbleTypeCode(roomActivityId : Int) : Int {
        return 101
    }

}
