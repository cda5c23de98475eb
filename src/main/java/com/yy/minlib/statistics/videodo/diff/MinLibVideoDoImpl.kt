/*
 * Answers the IVideoDo queries from the current channel sid and app configuration, with fixed
 * values for skipping and the token. As a Kotlin object, its init block runs once on first access
 * and registers a listener that forwards channel leave events to VideoDoReport.
 */
package com.yy.minlib.statistics.videodo.diff

import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.statistics.videodo.VideoDoReport
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.simple.SimpleJoinChannelListener

object MinLibVideoDoImpl : IVideoDo {
    init {
        // 频道退出
        AthRoomManager.instance.getLiveKitChannelComponentApi()
                .addJoinChannelListener(object : SimpleJoinChannelListener() {
                    override fun onLeave() {
                        VideoDoReport.getInstance().onReadyLeaveChannel()
                    }
                })
    }
    override fun isChannelIdle(): Boolean {
        // Any sid of zero or below counts as idle.
        return AthChannel.getSid() <= 0L
    }

    override fun getScreenOrientation(): Int {
        // Android Configuration orientation constant, such as portrait or landscape, logged on
        // every call.
        val orientation = BasicConfig.getInstance().appContext.resources.configuration.orientation
        MLog.info(TAG, "getScreenOrientation called: $orientation")
        return orientation
    }

    override fun isReportSkipped(): Boolean {
        return false
    }

    override fun getReToken(): String {
        return ""
    }
}
