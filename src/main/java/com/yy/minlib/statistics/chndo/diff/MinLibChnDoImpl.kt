/*
 * Library singleton implementing IChnDo. It answers the queries with fixed values or with live
 * device and channel state. It forwards channel join and leave callbacks to a ChnDoReport set
 * through setReport. The listener is registered when the object is first initialised and stays
 * until unregisterListener; callbacks before setReport are only logged.
 */
package com.yy.minlib.statistics.chndo.diff

import com.yy.hiidostatis.api.StatisContent
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.statistics.chndo.ChnDoReport
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.streambase.model.Channel

const val logTag: String = "MinLibChnDoImpl"

object MinLibChnDoImpl : IChnDo {
    private var chnDoReport: ChnDoReport? = null

    fun setReport(report: ChnDoReport) {
        MLog.info(logTag, "setChnDoReport called with: report = " + report)
        chnDoReport = report
    }

    override fun addUnionEntry(content: StatisContent) {
        MLog.info(logTag, "addUnionEntry do nothing")
    }

    /**
     * Reads the orientation constant from the application context's current Configuration.
     */
    override fun getScreenOrientation(): Int {
        val appContext = BasicConfig.getInstance().appContext
        val configuration = appContext.resources.configuration
        val orientation = configuration.orientation
        MLog.info(logTag, "getScreenOrientation called: " + orientation)
        return orientation
    }

    override fun isNewGeneralHit(): Boolean {
        MLog.info(logTag, "isNewGeneralHit called: false")
        return false
    }

    override fun getEntryType(): Int = 2

    override fun isInChannel(): Boolean {
        // Any positive top channel ID counts as in channel; 0 or a negative value does not.
        val inChannel = AthChannel.getSid() > 0
        MLog.info(logTag, "isInChannel called: " + inChannel)
        return inChannel
    }

    /**
     * Reporting is always on here, and the come type and token are empty.
     */
    override fun isReportEnabled(): Boolean = true

    override fun getReComeType(): String = ""
    override fun getReToken(): String = ""

    private val joinChannelListener = object : JoinChannelListener {
        override fun willJoin(channelInfo: Channel) {
            super.willJoin(channelInfo)
            MLog.info(logTag, "willJoin")
        }

        // Only join success and leave reach ChnDoReport; willJoin and failures are just logged.
        override fun onJoinSuccess(channelInfo: Channel) {
            chnDoReport?.apply {
                onMinJoinChannelSuccess()
            }
            MLog.info(logTag, "onJoinSuccess")
        }

        override fun onJoinFailed(statusCode: Int, message: String) {
            super.onJoinFailed(statusCode, message)
            MLog.info(logTag, "onJoinFailed")
        }

        override fun onLeave() {
            chnDoReport?.apply {
                onReadyLeaveChannel()
            }
            MLog.info(logTag, "onLeave")
        }
    }

    /**
     * Runs once, on first access to the object. After unregisterListener, nothing here registers
     * the listener again.
     */
    init {
        AthRoomManager.instance.getLiveKitChannelComponentApi().addJoinChannelListener(joinChannelListener)
    }

    fun unregisterListener() {
        AthRoomManager.instance.getLiveKitChannelComponentApi().removeJoinChannelListener(joinChannelListener)
    }
}
