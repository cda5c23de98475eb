/*
 * Keeps timing state for join-channel statistics and answers the IChnDo queries, either with fixed
 * values or with the current screen orientation and channel state. Start and end timestamps are
 * kept for two activities, each recognised by its exact class name. Callers record the timestamps
 * through the setters. reportActivityExit passes a recorded pair to
 * NewChnDoReport.Holder.instance, handleActivityFinish ends that statistic, and
 * resetActivityTimers sets the pair back to zero. A start time of 0 means nothing was recorded, so
 * no report is sent.
 */
package com.yy.minlib.statistics.newchndo

import android.app.Activity
import com.yy.hiidostatis.api.StatisContent
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.statistics.chndo.diff.IChnDo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

object NewChnDoImpl : IChnDo {

    private var chnDoReport: NewChnDoReport? = null

    /**
     * A value of 0 means not recorded: reportActivityExit skips the report when the start is 0,
     * and resetActivityTimers writes 0 back.
     */
    private var liveTemplateStartTime: Long = 0L
    private var liveTemplateEndTime: Long = 0L

    /**
     * Public and writable from outside, with the same zero-means-unset rule as the live template
     * timers.
     */
    var xrMainStartTime: Long = 0L
    var xrMainEndTime: Long = 0L


    fun setChnDoReport(report: NewChnDoReport) {
        MLog.info(TAG, "setChnDoReport called with: report = $report")
        chnDoReport = report
    }

    override fun getEntryType(): Int = 2

    /**
     * Returns the Android Configuration constant, for example 1 for portrait and 2 for landscape.
     */
    override fun getScreenOrientation(): Int {
            val orientation = BasicConfig.getInstance().appContext.resources.configuration.orientation
            MLog.info(TAG, "getScreenOrientation called: $orientation")
            return orientation
        }

    override fun getReToken(): String = ""

    override fun isNewGeneralHit(): Boolean {
            val b: Boolean = false
            MLog.info(TAG, "isNewGeneralHit called: $b")
            return b
        }

    override fun getReComeType(): String = ""

    override fun isReportEnabled(): Boolean {
            return true
        }

    override fun isInChannel(): Boolean {
            // Only a positive sid counts as being in a channel; 0 or a negative value gives false.
            val b = AthChannel.getSid() > 0
            MLog.info(TAG, "isInChannel called: $b")
            return b
        }

    override fun addUnionEntry(content: StatisContent) {
        MLog.info(TAG, "addUnionEntry do nothing")
    }

    fun setLiveTemplateStartTime(time: Long) {
        liveTemplateStartTime = time
    }

    fun getXrMainEndTimeValue() = xrMainEndTime
    fun getXrMainStartTimeValue() = xrMainStartTime

    fun getLiveTemplateStartTime() = liveTemplateStartTime

    fun getLiveTemplateStartTimeValue() = liveTemplateStartTime

    fun setLiveTemplateEndTime(time: Long) {
        liveTemplateEndTime = time
    }

    /**
     * Has the same effect as setLiveTemplateStartTime.
     */
    fun resetLiveTemplateStartTime(time: Long) {
        liveTemplateStartTime = time
    }

    /**
     * Matches only the exact fully qualified name, so a subclass with a different name is not
     * matched.
     */
    fun isLiveTemplateActivity(calssName:String) = calssName == "com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity"

    fun resetLiveTemplateEndTime(time: Long) {
        liveTemplateEndTime = time
    }


    fun getLiveTemplateEndTimeValue() = liveTemplateEndTime

    fun getLiveTemplateEndTime() = liveTemplateEndTime


    /**
     * Zeroes only the pair belonging to the given activity; any other activity leaves all four
     * timestamps untouched.
     */
    fun resetActivityTimers(activity:Activity) {
        if(isLiveTemplateActivity(activity::class.java.name)){
            setLiveTemplateStartTime(0L)
            resetLiveTemplateEndTime(0L)
        }
        if(isXrMainActivity(activity::class.java.name)){
            resetXrMainStartTime(0L)
            resetXrMainEndTime(0L)
        }
    }

    /**
     * A null argument is stored as 0, which reportActivityExit treats as not started.
     */
    fun resetXrMainStartTime(time: Long?) {
        xrMainStartTime = time ?: 0
    }

    fun resetXrMainEndTime(resetXrMainEndTime: Long?) {
        xrMainEndTime = resetXrMainEndTime ?: 0
    }

    fun isXrMainActivity(calssName:String) = calssName == "com.unity3d.player.XRMainActivity"

    /**
     * 汇报内容：开始时间不为0时上报进频道统计
     */
    fun reportActivityExit(activity: Activity) {
        // Only the start time is checked, so start 1000 with end 0 is still reported, and the end
        // is passed through unchanged.
        if(isLiveTemplateActivity(activity::class.java.name) && getLiveTemplateStartTime() != 0L) {
            val startTime = getLiveTemplateStartTime()
            val endTime = getLiveTemplateEndTime()
            NewChnDoReport.Holder.instance.startJoinChannelStatistic(startTime, endTime)
        }

        if(isXrMainActivity(activity::class.java.name) && getXrMainStartTimeValue() != 0L) {
            val startTime = getXrMainStartTimeValue()
            val endTime = getXrMainEndTimeValue()
            NewChnDoReport.Holder.instance.startJoinChannelStatistic(startTime, endTime)
        }
    }

    /**
     * Ends the statistic for either activity whatever its timestamps hold.
     */
    fun handleActivityFinish(activity: Activity) {
        if(isLiveTemplateActivity(activity::class.java.name)) {
            NewChnDoReport.Holder.instance.endChannelStatistic()
        }

        if(isXrMainActivity(activity::class.java.name)) {
            NewChnDoReport.Holder.instance.endChannelStatistic()
        }

    }

}
