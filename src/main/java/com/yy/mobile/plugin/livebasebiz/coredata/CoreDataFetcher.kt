/*
 * Asks the channel-related cores to fetch data for the channel given by sid and ssid. fetchData
 * sends the contribution, noble seat and audience list requests, and skips each one whose core
 * CoreFactory does not return. fetchDetail chooses an anchor uid, first the current top mic id and
 * then the first video stream uid. When getUserInfo has nothing for that uid, it asks the user
 * core to fetch the user's info.
 */
package com.yy.mobile.plugin.livebasebiz.coredata

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ICoreDataFetcher
import com.duowan.mobile.basemedia.api.channel.audience.IAudienceCore
import com.yy.minlib.ath.channel.AthChannel
import com.yy.mobile.livebizwrapper.contribution.IContributionCore
import com.yy.mobile.livebizwrapper.nobleseat.core.INobleSeatCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.user.IUserCore

class CoreDataFetcher : ICoreDataFetcher {
    override fun fetchData(sid: Long, ssid: Long) {
        MLog.info(TAG, "fetchOnlineUserList sid: $sid, ssid: $ssid")
        CoreFactory.getCore(IContributionCore::class.java)?.run {
            sendContributionRequest(sid, ssid)
        }
        CoreFactory.getCore(INobleSeatCore::class.java)?.run {
            sendNobleSeatRequest(0L, sid, ssid)
        }

        CoreFactory.getCore(IAudienceCore::class.java)?.run {
            requestAudienceList(sid, ssid, 1, 21)
        }
    }

    override fun fetchDetail(sid: Long, ssid: Long) {
        var topMic = ChannelApi.Factory.get().getCurrentTopMicId()
        if (topMic <= 0L) {
            // 仅访问 AthChannel 对象，不取值
            AthChannel
        }
        MLog.info(TAG, "fetchChannelAnchorInfo topMic: $topMic")
        // When there is no positive top mic id, the uid of the first video stream is used instead.
        // If that is also not positive, nothing is requested.
        if (topMic <= 0) {
            topMic = VideoStreamCompat.getInstance().getFirstVideoStreamUid()
        }
        if (topMic > 0) {
            CoreFactory.getCore(IUserCore::class.java)?.run {
                val userInfo = getUserInfo(topMic)
                // setUserFlag is called only when no user info is known, so a user that is already
                // known causes no new request.
                if (userInfo == null) {
                    // 拉取用户信息
                    setUserFlag(topMic, true)
                    MLog.info(TAG, "requestDetailUserInfo topMic: $topMic")
                }
            }
        }
    }

    companion object {
        const val TAG = "CoreDataFetcher"
    }
}
