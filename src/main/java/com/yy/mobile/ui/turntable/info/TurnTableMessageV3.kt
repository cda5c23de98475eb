/*
 * Holds a turntable broadcast's target channel and optional skip link, and acts when a viewer taps
 * it. needJoinChannel tells the caller whether the message leads anywhere. onWatchClick joins the
 * target channel if it differs from the current one, then passes skipType and skipUrl on through
 * GoChannelApiExtendInfo and an RxBus event, one second later when a join was started. Each click
 * that passes the broadcast check ends with one statistics event.
 */
package com.yy.mobile.ui.turntable.info

import android.content.Context
import android.text.TextUtils

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.rest.GoChannelApiExtendInfo
import com.yy.mobile.RxBus
import com.yy.mobile.entlive.client.revenuebroadcast.IRevenueBroadcastDiversity
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TurnTableTurMessage
import com.yy.mobile.plugin.main.events.IChannelApiList_PlayEntranceEvent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.CoreFactory
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.statistic.IHiidoStatisticCore

import java.util.HashMap

class TurnTableMessageV3 : TurnTableTurMessage() {

    /**
     * Together with subSid, names the target channel; needJoinChannel treats 0 as no channel
     * target.
     */
    var topSid: Long = 0
    var subSid: Long = 0
    var skipType = 0
    var blockBroadcast:Boolean = false
    var content = ""
    var skipUrl = ""

    /**
     * 需要登录频道
     */
    fun needJoinChannel(): Boolean {
        val channelApi = ChannelApi.Factory.get()
        val channelInfo = channelApi.currentChannelInfo
        // Since && binds tighter than ||, this reads as (topSid set and the channel differs) or
        // (skip link usable); e.g. topSid 0 with skipType 2 and a non-empty skipUrl still returns
        // true.
        return topSid != 0L && (channelInfo.topSid != topSid || channelInfo.subSid != subSid) || skipType > 0 && !TextUtils.isEmpty(skipUrl)
    }

    /**
     * 进入其他频道时，短暂延时再跳转
     */
    fun onWatchClick(context: Context) {
        MLog.info(TAG, "topSid is " + topSid + ", subSid is " + subSid + " ,skipType is "+skipType+" ,skipUrl is "+skipUrl)

        val revenueBroadcastCore = CoreFactory.getCore(IRevenueBroadcastDiversity::class.java)
        // When the revenue broadcast core exists and reports enabled, the click does nothing: no
        // join, no skip event and no statistic.
        if (revenueBroadcastCore != null && revenueBroadcastCore.isBroadcastEnabled()) {
            MLog.info(TAG,"isBlockBroadcastJumpAction = true")
            return
        }
        val channelApi = ChannelApi.Factory.get()
        val channelInfo = channelApi.currentChannelInfo
        // A difference in either id counts as another channel; unlike needJoinChannel, topSid 0 is
        // not checked here.
        if (channelInfo.topSid != topSid || channelInfo.subSid != subSid) {
            try {
                JoinChannelIntent.newBuilder(topSid, subSid)
                        .build2()
                    .join(context)
            } catch (e: Exception) {
                MLog.info(TAG, "joinChannel error $e")
            }

            if (skipType > 0 && !TextUtils.isEmpty(skipUrl)) {
                // Posted to the main thread one second later, so the skip info goes out after the
                // join has been started.
                YYTaskExecutor.postToMainThreadDelayed({
                    val skipExtendInfoMap = HashMap<String, String?>()
                    skipExtendInfoMap["skipType"] = skipType.toString()
                    skipExtendInfoMap["skipUrl"] = skipUrl
                    GoChannelApiExtendInfo.getInstance().setSkipExtendInfo(skipExtendInfoMap)
                    val event = IChannelApiList_PlayEntranceEvent(skipExtendInfoMap)
                    RxBus.getDefault().post(event)
                }, 1000)
            }
        } else {
            // Already in the target channel, so the skip info is stored and posted at once.
            if (skipType > 0 && !TextUtils.isEmpty(skipUrl)) {
                val skipExtendInfoMap = HashMap<String, String?>()
                skipExtendInfoMap["skipType"] = skipType.toString()
                skipExtendInfoMap["skipUrl"] = skipUrl
                GoChannelApiExtendInfo.getInstance().setSkipExtendInfo(skipExtendInfoMap)
                val event = IChannelApiList_PlayEntranceEvent(skipExtendInfoMap)
                RxBus.getDefault().post(event)
            }
        }

        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic("51010", "0043")
    }

    companion object {
        const val TAG = "TurnTableMessageV3"
    }
}
