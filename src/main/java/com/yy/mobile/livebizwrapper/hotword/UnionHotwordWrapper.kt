/*
 * Gates and records the display of a hotword bubble and its entry button, using a core looked up
 * on each call, the shared preference store and the day of the year. canShowUnionHotword and
 * isWithinDisplayLimit decide whether the bubble may appear. recordShowCount feeds the per-day
 * count that isWithinDisplayLimit reads. isShrinkBtnShown and isUidShownToday write today's day as
 * they answer, so each call can change the next answer. The report methods send click and dismiss
 * events to the statistic core, and the remaining methods forward flags and text to the hotword
 * core when it exists.
 */
package com.yy.mobile.livebizwrapper.hotword

import android.content.pm.PackageManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import java.net.URLEncoder
import java.util.Calendar
import java.util.LinkedHashMap

object UnionHotwordWrapper {
    const val TAG = "UnionHotwordWrapper"

    /**
     * Prefix of the per-day show count key, with the day of the year appended: day 45 gives
     * HotwordDayCountLimitKey_45.
     */
    const val DAY_COUNT_LIMIT_KEY = "HotwordDayCountLimitKey"
    //设置天总次数上限
    const val DAY_LIMIT_KEY = "HotwordDayLimitKey"
    /**
     * Read with default true, so the switch counts as open until setOutSideHotwordSwitchOpen
     * stores false.
     */
    const val OUT_SIDE_HOTWORD_SWITCH_KEY = "OutSideHOtWordSwitchButtonIsOpen"

    /**
     * Flag that isShrinkBtnShown reads with default true and clears whenever it returns true.
     */
    const val OUT_SIDE_SHRINK_BTN_CAN_SHOW_KEY = "OutSideHotwordShrinkBtnCanShow"
    //延时3天在显示缩略按钮

    const val NEED_DELAY_3_DAYS_SHOW_SHRINK_BTN_KEY = "NeedDelay3DaysShowShrinkBtn"

    /**
     * Day of the year (1–366) on which isShrinkBtnShown last returned true; 0 means no day was
     * ever stored.
     */
    const val DELAY_3_DAYS_HINT_CUR_DAY_KEY = "Delay3DaysHintCurDay"

    /**
     * Returns null when the hotword core is not available.
     */
    fun getBubbleEvent(): HotwordBubbleEvent? {
        return ICoreManagerBase.getCore(IUnionHotwordCore::class.java)?.getBubbleEvent();
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun canShowUnionHotword(): Boolean {
        // Elvis binds tighter than &&, so this reads as (enabled ?: false) &&
        // isRecentlyInstalled(). The install check, which can throw, runs only when the core
        // exists and reports enabled.
        return ICoreManagerBase.getCore(IUnionHotwordCore::class.java)?.isHotwordEnabled() ?: false && isRecentlyInstalled()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun isRecentlyInstalled(): Boolean {
        // 安装时间是否在一天之内
        val pm = BasicConfig.getInstance().appContext.packageManager
        // Throws NameNotFoundException up to canShowUnionHotword if the package lookup fails.
        val packageInfo = pm.getPackageInfo(BasicConfig.getInstance().appContext.packageName, 0)
        val curTimeMillis = System.currentTimeMillis()
        MLog.info(TAG, "firstInstallTime = " + packageInfo.firstInstallTime + " ,lastUpdateTime" + packageInfo.lastUpdateTime)
        // True only when the first install was less than 86,400,000 ms (one day) ago. Updates do
        // not change firstInstallTime, so lastUpdateTime is only logged.
        return curTimeMillis - packageInfo.firstInstallTime < 86400000
    }



    fun isOutSideHotwordSwitchOpen(): Boolean {
        //活动入口按钮是否开启
        val outSideHotwordIsOpen = CommonPref.getInstance().getBoolean(OUT_SIDE_HOTWORD_SWITCH_KEY, true)
        MLog.info(TAG, "outSideHotwordSwitchIsOpen isOn = $outSideHotwordIsOpen")
        return outSideHotwordIsOpen
    }

    /**
     * 按照天并且展示过，次数才++
     */
    fun recordShowCount() {
        // Adds one to today's count under the day-suffixed key: the third call on day 45 stores 3
        // under HotwordDayCountLimitKey_45.
        var dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
         var showCountInLimit = CommonPref.getInstance().getInt(String.format("%s_%d",  DAY_COUNT_LIMIT_KEY, dayOfYear), 0)
        showCountInLimit += 1;
        MLog.info(TAG, "recordLimit => $showCountInLimit")
        CommonPref.getInstance().putInt(String.format("%s_%d",  DAY_COUNT_LIMIT_KEY, dayOfYear), showCountInLimit)
    }

    fun isWithinDisplayLimit(): Boolean {
        // Without the core there is no config, so the bubble is treated as over the limit.
        if (ICoreManagerBase.getCore(IUnionHotwordCore::class.java) == null) {
            MLog.info(TAG, "ICoreManagerBase.getCore(IUnionHotwordCore::class.java) == null")

            return false
        }
        val config = ICoreManagerBase.getCore(IUnionHotwordCore::class.java)
                .getConfig()
        var showCountInLimit = CommonPref.getInstance().getInt(DAY_LIMIT_KEY, 0)
        var dayLimit = 0
        if (config != null) {
            dayLimit = config.dayLimit
        }
        // isHintShownToday stores today as a side effect, so only the first call of each day bumps
        // the day counter. With dayLimit 3, checks on four separate days store 1, 2, 3 and 4, and
        // the fourth day fails.
        if (!isHintShownToday()) {
            // recordLimit ++
            showCountInLimit++
            MLog.info(TAG, "dayLimit => $showCountInLimit")
            CommonPref.getInstance().putInt(DAY_LIMIT_KEY, showCountInLimit)
        }
        // With a null config both limits stay 0, so either this check or the one below returns
        // false.
        if (showCountInLimit > dayLimit) {
            return false
        }

        var dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Reads the count that recordShowCount wrote under the same day-suffixed key.
        val showCountInLimit2 = CommonPref.getInstance().getInt(String.format("%s_%d", DAY_COUNT_LIMIT_KEY, dayOfYear), 0)
        MLog.info(TAG, "showCountInLimit recordLimit = $showCountInLimit2")
        var hotwordDayCountLimit = 0
        if (config != null) {
            hotwordDayCountLimit = config.dayCountLimit
        }
        // The test is strictly below: with dayCountLimit 2, counts 0 and 1 pass and 2 fails.
        return showCountInLimit2 < hotwordDayCountLimit
    }


    /**
     * 用户当前的uid是否已经在时间：当前天显示过
     */
    fun isUidShownToday(uid: Long, needRecord: Boolean = false): Boolean {
        // Users with uid 0 or who are logged out are never treated as shown.
        if (uid == 0L || !LoginUtil.isLogined()) {
            return false
        }
        var dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The key is the uid as a decimal string. The default -1 marks a uid never stored, and no
        // day of the year matches it.
        val uidHintHadShowDayOfYear = CommonPref.getInstance().getInt(String.format("%d", uid), -1)
        if (dayOfYear != uidHintHadShowDayOfYear && needRecord) {
            // %s on a Long gives the same string as %d above, so the read and the write use one
            // key.
            CommonPref.getInstance().putInt(String.format("%s", uid), dayOfYear)
        }
        // Compares against the value read before the write, so a recording call on a new day still
        // returns false and the next call returns true.
        return dayOfYear == uidHintHadShowDayOfYear
    }


    fun setNeedDelay3DaysShowShrinkBtn(need: Boolean) {
        CommonPref.getInstance().putBoolean(NEED_DELAY_3_DAYS_SHOW_SHRINK_BTN_KEY, need)
    }


    /**
     * The default 0 never equals a day of the year, so the first call ever returns false.
     */
    private fun isHintShownToday(): Boolean {
        //1-366
        val hotwordHintCurDate = CommonPref.getInstance().getInt("union_hotword_hint_cur_day", 0)
        var currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        MLog.info(TAG, "hotwordHintCurDate = $hotwordHintCurDate, currentDay=$currentDate")
        if (hotwordHintCurDate != currentDate) {
            // Writes today before returning false, so every later call on the same day returns
            // true.
            CommonPref.getInstance().putInt("union_hotword_hint_cur_day", currentDate)
            return false
        }
        return true;
    }

    /**
     * 用于外部观察该入口是否展示了缩略按钮
     */
    fun isShrinkBtnShown(): Boolean {
        var hotwordHintCurDate = CommonPref.getInstance().getInt(DELAY_3_DAYS_HINT_CUR_DAY_KEY, 0)
        var currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        val intervalInDay = currentDate == hotwordHintCurDate
        MLog.debug(TAG, "shrinkBtnIsShow intervalInDay = $intervalInDay")
        // Same day as the last recorded show: only a call that finds the flag set returns true,
        // and it clears the flag so repeat calls that day return false.
        if (intervalInDay) {
            var shrinkBtnCanShow: Boolean = CommonPref.getInstance().getBoolean(OUT_SIDE_SHRINK_BTN_CAN_SHOW_KEY, true)
            if (shrinkBtnCanShow) {
                CommonPref.getInstance().putInt(DELAY_3_DAYS_HINT_CUR_DAY_KEY, currentDate)
                CommonPref.getInstance().putBoolean(OUT_SIDE_SHRINK_BTN_CAN_SHOW_KEY, false)
            }
            return shrinkBtnCanShow
        }

        //不在一天里
        var threeDaysLimit = CommonPref.getInstance().getBoolean(NEED_DELAY_3_DAYS_SHOW_SHRINK_BTN_KEY, false)
        MLog.debug(TAG, "shrinkBtnIsShow threeDaysLimit = $threeDaysLimit")
        //没有延后3天就可以直接显示出来
        if (!threeDaysLimit || hotwordHintCurDate == 0) {
            CommonPref.getInstance().putInt(DELAY_3_DAYS_HINT_CUR_DAY_KEY, currentDate)
            CommonPref.getInstance().putBoolean(OUT_SIDE_SHRINK_BTN_CAN_SHOW_KEY, false)
            return true;
        }

        var daysInterval: Int = currentDate - hotwordHintCurDate
        // Wraps across a year end with 365: stored day 364 and today 2 give -362 + 365 = 3.
        daysInterval = if (daysInterval <0) 365 + daysInterval else daysInterval;
        // daysInterval + 1 > 3 means three or more days have passed, so stored day 10 passes on
        // day 13 but not on day 12. On true it records today and clears the flag, as the other
        // true paths do.
        return if (daysInterval + 1 > 3) {
            CommonPref.getInstance().putBoolean(OUT_SIDE_SHRINK_BTN_CAN_SHOW_KEY, false)
            CommonPref.getInstance().putInt(DELAY_3_DAYS_HINT_CUR_DAY_KEY, currentDate)
            true
        } else {
            false
        }
    }

    fun reportHotwordClick(msg: String) {
        val map: MutableMap<String, String> = LinkedHashMap()
        // Single-argument URLEncoder.encode uses the platform default charset.
        val encodeMsg = URLEncoder.encode(msg)
        map["msg_cntn"] = encodeMsg
        // Nothing is sent when the statistic core is unavailable. The dismiss report below differs
        // only in its event code.
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51037", "0007", map)
    }

    fun reportHotwordDismiss(msg: String) {
        val map: MutableMap<String, String> = LinkedHashMap()
        val encodeMsg = URLEncoder.encode(msg)
        map["msg_cntn"] = encodeMsg
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51037", "0008", map)
    }

    fun isCoreHotwordOn() : Boolean{
        // Returns false when the core is unavailable.
        return ICoreManagerBase.getCore(IUnionHotwordCore::class.java)?.isBubbleShowing() ?: false
    }

    fun setHotwordFlag(isBubbleShowing : Boolean) {
        // Does nothing when the core is unavailable.
        ICoreManagerBase.getCore(IUnionHotwordCore::class.java)?.setHotwordVisible(isBubbleShowing)
    }

    fun setOutSideHotwordSwitchOpen(isOn: Boolean) {
        CommonPref.getInstance().putBoolean(OUT_SIDE_HOTWORD_SWITCH_KEY, isOn)
    }

    fun sendHotwordContent(content : String) {
        // Does nothing when the core is unavailable.
        ICoreManagerBase.getCore(IUnionHotwordCore::class.java)?.setHotword(content)
    }
}
