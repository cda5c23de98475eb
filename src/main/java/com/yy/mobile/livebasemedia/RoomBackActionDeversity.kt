/*
 * Handles a back press in the live room by recording the exit, leaving the channel and closing the
 * schema page, and returns false on every path. reportRoomExit() runs first, so it reads the sid,
 * ssid, anchor uid and playing URL before leaveChannel() is called. When the small-window feature
 * can show and picture-in-picture is supported, it also reports play stats and marks the
 * statistics session active.
 */
package com.yy.mobile.livebasemedia

import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.statistic.LiveRoomStatisticUtils
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.statistics.session.ISessionDiversity
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.basemedia.IRoomBackActionDeversity
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

class RoomBackActionDeversity : IRoomBackActionDeversity {

    override fun handleBackPress(
        activity: FragmentActivity,
        isPipOnStart: Boolean
    ): Boolean {
        reportRoomExit()
        ChannelApi.Factory.get().leaveChannel()
        LiveRoomStatisticUtils.reportChannelStateTwo()
        activity?.also {
            notifyCloseSchema(it)
        }
        return false
    }


    /**
     * 关闭页面
     */
    private fun notifyCloseSchema(activity: FragmentActivity) {
        DartsApi.getDartsNullable(ICloseSchemaManagerDiversity::class.java).closeSchemaPage(activity)
    }


    private fun reportRoomExit() {
        //添加离开频道的统计上报
        val sid = AthChannel.getSid()
        val ssid = AthChannel.getSsid()
        val aid = VideoStreamCompat.getFirstLiveUid()
        val curUrl = AthRoomManager.getLiveInfoApi().getCurPlayingUrl()
        val roomInfo = HttpChannelProcessor.currentRoomInfo
        val roomId = roomInfo?.roomId
        val templateId = MinLibBridgeCore.getTemplateId()
        MLog.info(
            "RoomBackActionDeversity",
            "curUrl $curUrl"
        )

        // Sent on every back press, before and regardless of the small-window check below.
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            "51053", "0030",
            Property().apply {
                putString("aid", aid.toString())
                putString("sid", sid.toString())
                putString("ssid", ssid.toString())
            }
        )
        // 小窗口是否展示 是否支持小窗口
        val smallWindowApi = ICoreManagerBase.getCore(
            ISmallWindowPlayDeversityApi::class.java
        )
        // All three must hold. A missing core or either check returning false skips both the
        // play-stat report and the session update.
        if (smallWindowApi != null && smallWindowApi.canShowSmallWindow() && smallWindowApi.isPipSupported()) {
            // A null template id is sent as an empty string, and roomId stays null when there is
            // no current room info.
            smallWindowApi.reportPlayStats(
                sid,
                ssid,
                aid,
                templateId ?: "",
                curUrl,
                roomId
            )
            val sessionDeversity = DartsApi.getDartsNullable(ISessionDiversity::class.java)
            // Marked only on the small-window path, and only if an ISessionDiversity
            // implementation is registered.
            sessionDeversity?.setSessionActive(true)
        }
    }
}
