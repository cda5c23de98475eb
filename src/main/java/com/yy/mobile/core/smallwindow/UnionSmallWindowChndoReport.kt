/*
 * Reports small window playback statistics through ChnDoReport, with session data kept in one
 * ChndoReportInfo. close() begins a report period, sends type 2 and starts a heartbeat that sends
 * type 1 after each reportInfo.timeoutMs while isOpen() stays true. show() sends type 3 only if a
 * period is open, then cancels the heartbeat and resets the info. begin, open and setTimes only
 * store values that later reports carry. Sending from show and from the heartbeat is serialized on
 * this instance.
 */
package com.yy.mobile.core.smallwindow

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.minlib.statistics.chndo.ChnDoReport
import com.yy.minlib.statistics.chndo.ChndoReportInfo
import com.yy.minlib.statistics.chndo.ISmallWindowChndoReport
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionSmallWindowAction
import com.yy.mobile.util.log.MLog

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UnionSmallWindowChndoReport : ISmallWindowChndoReport {
    private var heartBeatJob: Job? = null
    private val tag = "SmallWindowChndoReport"
    private val reportInfo = ChndoReportInfo()

    init {
        reportInfo.startSession()
    }

    /**
     * 开始定时上报
     */
    private fun startHeartBeat() {
        // Only one heartbeat job runs at a time, so the previous one is cancelled first.
        heartBeatJob?.cancel()
        heartBeatJob = GlobalScope.launch {
            delay(reportInfo.timeoutMs)
            if (isOpen()) {
                synchronized(this@UnionSmallWindowChndoReport) {
                    // The coroutine's own isActive, checked inside the lock, stops a job that
                    // show() cancelled while it waited from sending.
                    if (isActive) {
                        MLog.info(tag, "channelSendTask")
                        sendStatistic(1)
                        // Chains the next heartbeat; cancelling the current job here has no
                        // effect, because it has no work left after this call.
                        startHeartBeat()
                    }
                }
            } else {
                MLog.info(tag, "ignore channelSendTask, not in channel")
            }
        }
    }

    fun getTag(): String = tag

    /**
     * True only for the MOBILEBAI flavor and when the bridge reports small window playback; a
     * missing bridge counts as not playing.
     */
    override fun isOpen(): Boolean {
        if (Spdt.currentFlavor !is MOBILEBAI) {
            return false
        }
        val isPlaying =
            InternalApiBridge.getApi(YY2UnionSmallWindowAction::class.java)?.querySmallWindowPlayingStatus() == true
        MLog.info(tag, "isOpen# $isPlaying")
        return isPlaying
    }

    override fun begin(reToken: String) {
        reportInfo.comeType = reToken
    }

    override fun setTimes(startTime: Long, endTime: Long) {
        reportInfo.startTime = startTime
        reportInfo.endTime = endTime
    }

    @Synchronized
    override fun show() {
        MLog.info(tag, "endChannelStatistic mStartChannelStatistic = ${reportInfo.isOpen}")
        if (reportInfo.isOpen) {
            sendStatistic(3)
            reportInfo.stop()
        }
        heartBeatJob?.cancel()
        reportInfo.reset()
    }

    override fun open(comeType: String) {
        reportInfo.topSid = comeType
    }

    override fun close() {
        MLog.info(tag, "startChannelStatistic mStartChannelStatistic = ${reportInfo.isOpen}")
        reportInfo.begin()
        sendStatistic(2)
        startHeartBeat()
    }

    /**
     * startTime and endTime are sent as strings; the other fixed arguments are passed unchanged on
     * every report.
     */
    private fun sendStatistic(channelType: Int) {
        val startTime = reportInfo.startTime.toString()
        val endTime = reportInfo.endTime.toString()
        ChnDoReport.Holder.report.doReport(
            0,
            channelType,
            1,
            reportInfo.activeTime,
            reportInfo.token,
            startTime,
            endTime,
            reportInfo.intervalStart,
            reportInfo.reToken,
            reportInfo.topSid,
            reportInfo.comeType,
            true
        )
    }
}
