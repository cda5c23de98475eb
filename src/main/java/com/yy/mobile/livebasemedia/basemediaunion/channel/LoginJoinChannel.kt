/*
 * Joins a channel after login, but only when the channel API reports no current channel and the
 * top channel id is nonzero. Otherwise the call logs and returns without joining. The channel API
 * instance is fetched from its factory on each call.
 */
package com.yy.mobile.livebasemedia.basemediaunion.channel

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelState

import java.util.HashMap

class LoginJoinChannel: IUnionJoinChannelCore {
    private val tag = "LoginJoinChannel"
    private val channelApi = ChannelApi.Factory.get()
    override fun joinChannel3(
        tsid: Long,
        ssid: Long,
        passwd: String,
        token: String,
        extendInfo: HashMap<String, String>
    ) {
        val channelApi = com.duowan.mobile.basemedia.api.channel.ChannelApi.Factory.get()
        // Any other channel state skips the join entirely, so a repeated call while already in a
        // channel does nothing.
        if (channelApi.channelState == ChannelState.No_Channel) {
            MLog.info(tag, "ChannelState.No_Channel onLoginSucceed")
            MLog.infoTagged(
                tag,
                "joinChannel topSid = %d , subSid = %d",
                tsid,
                ssid
            )
            // A zero top id is treated as missing: it is logged as an error and no join is
            // attempted.
            if (tsid == 0L) {
                MLog.error(tag, "joinChannel null return")
                return
            }
            ChannelApi.Factory.get().joinChannel(
                tsid,
                ssid,
                passwd,
                token,
                extendInfo
            )
        }
    }
}
