/*
 * Listens for kick-out broadcasts through the room's online-list API and calls the given
 * callback's showTips when a broadcast has kickOutType 1. Registering first drops any earlier
 * registration, so the manager holds at most one key, and that key is kept for unregistration.
 * Broadcasts are handled only when the host id is non-empty and not "1", the event body is
 * present, and its timestamp is not older than the newest one accepted so far.
 */
package com.yy.mobile.livebasebiz.stoplive

import android.text.TextUtils
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManagerEx
import com.yy.mobile.util.log.MLog
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.SuccessBody

/**
 * 禁播
 */
class UnionNoLivingManager {

    companion object {
        var TAG = "UnionNoLivingManager"
    }

    //禁播房间广播的key
    private var kickOutChannelKey: String? = null
    //禁播房间广播上一次的timestamp
    private var lastTimestamp: Long = 0

    /**
     * Does nothing when no key is held. The key is cleared even if the API lookup yields null, so
     * a later call will not retry the old key.
     */
    fun unregisterKickOutChannelBroadcast() {
        MLog.info(TAG, "unregisterKickOutChannelBroadcast")
        if (!TextUtils.isEmpty(kickOutChannelKey)) {
            kickOutChannelKey?.let { key ->
                AthRoomManagerEx.getRoomInfoComponentApi()?.getOnlineListApi()
                    ?.unRegisterAuditKickOutChannelBroadcast(key)
            }
            kickOutChannelKey = null
        }
    }

    //注册禁播房间广播
    fun registerKickOutChannelBroadcast(callback: TipsShowCallBack) {
        // Removes any earlier registration, so only the most recently passed callback can be
        // triggered.
        unregisterKickOutChannelBroadcast()

        val onlineListApi = AthRoomManagerEx.getRoomInfoComponentApi()?.getOnlineListApi()
        MLog.info(TAG, "onlineListApi:$onlineListApi")
        MLog.info(TAG, "registerKickOutChannelBroadcast")
        // The key is null when the API is unavailable, and unregistering then skips the API call.
        kickOutChannelKey = onlineListApi?.registerAuditKickOutChannelBroadcast(object :
            BroadcastCallback<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast> {
            override fun onSuccess(data: SuccessBody<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast>) {

                MLog.info(
                    TAG,
                    "receive onBroadcast"
                )
                val hostId = HostId.getHostId()
                //作为保护，忽略 YY 的 HostId
                if (!TextUtils.isEmpty(hostId) && "1" != hostId) {
                    val kickOutChannelBroadcast = data.rsp
                    if (kickOutChannelBroadcast == null) {
                        MLog.warn(TAG, "UnionKickOutChannelBroadcast: ignore by null event")
                        return
                    }
                    val newTimeStamp = kickOutChannelBroadcast.timestamp
                    MLog.info(
                        TAG,
                        "punish=="+"nsl=="+"hostId:$hostId, newTimeStamp:$newTimeStamp, lastTimestamp:$lastTimestamp, UnionKickOutChannelBroadcast:$kickOutChannelBroadcast"
                    )

                    // Equal timestamps pass. For example, with lastTimestamp 100, a broadcast at
                    // 90 is dropped, while one at 100 is accepted and stored. lastTimestamp is
                    // never reset, even by unregistering, so it carries over to later
                    // registrations.
                    if (newTimeStamp < lastTimestamp) {
                        MLog.info(TAG, "UnionKickOutChannelBroadcast:$kickOutChannelBroadcast")
                        return
                    } else {
                        // Stored before the type check, so a broadcast of another type still
                        // advances the timestamp and blocks older type-1 broadcasts.
                        lastTimestamp = newTimeStamp
                    }
                    MLog.info(TAG, "onKickOutChannelBroadcastEvent")
                    val kickOutType = kickOutChannelBroadcast.kickOutType
                    if (kickOutType == 1) {
                        //禁播，展示提示
                        callback.showTips()
                    }
                } else {
                    MLog.info(TAG, "UnionKickOutChannelBroadcast, ignore YY host Id")
                }
            }
        })
        MLog.info(TAG, "get mKickOutChannelBroadcastKey:$kickOutChannelKey")
    }

    interface TipsShowCallBack {
        fun showTips()
    }
}
