/*
 * Forwards channel events to the YY2UnionNotifyAction bridge and builds the payload itself for
 * event 10. For that event it first fetches the anchor's avatar, then sends JSON holding room_id,
 * a schema URL built from the channel ids, template id and stream info, and the avatar. The
 * pending avatar request is held in disposable, and a new request or leaveChannel() disposes it.
 */
package com.yy.mobile.livebasemedia

import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.mobile.basemedia.basemediadeversityapi.api.ISchemaDiversity
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionChannelReportCore
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionNotifyAction
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.user.IUserCore
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class UnionChannelReportCoreImpl : IUnionChannelReportCore {

    private val schemaCore by lazy {
        CoreFactory.getCore(ISchemaDiversity::class.java)
    }

    private var disposable: Disposable? = null

    override fun leaveChannel() {
        // Cancels any pending avatar lookup, so an event 10 still waiting on it is never
        // dispatched.
        disposable?.dispose()
    }

    override fun notifyEvent(event: Int, data: String?) {
        when (event) {
            // The caller's data is ignored here. The payload is rebuilt from channel state inside
            // the avatar callback, which may run later.
            10 -> {
                val sid = AthChannel.getSid()
                val ssid = AthChannel.getSsid()
                val roomId = CoreFactory.getCore(IChannelInfo::class.java)?.roomId ?: ""
                MLog.info(TAG, "query room info sid: $sid, ssid: $ssid, roomId: $roomId")
                getAnchorAvatar { avatar ->
                    val eventData = JSONObject()
                    eventData.put("room_id", roomId)
                    // Falls back to an empty scheme when ISchemaDiversity is absent or returns
                    // null.
                    val scheme = schemaCore?.buildSchemaUrl(
                        mapOf(
                            "sid" to sid,
                            "ssid" to ssid,
                            "roomId" to roomId,
                            "templateId" to ChannelHelper.getTemplateId(),
                            "streamInfo" to getStreamInfo(sid, ssid),
                            "isMix" to 1
                        )
                    ) ?: ""
                    eventData.put("scheme", scheme)
                    eventData.put("avatar", avatar)
                    dispatchEvent(event, eventData.toString())
                }
            }
            else -> dispatchEvent(event, data)
        }
    }


    private fun dispatchEvent(event: Int, data: String?) {
        MLog.info(TAG, "notifyEventInner: event = $event, data = $data")
        // When no bridge implementation is registered, the event is only logged.
        InternalApiBridge.getApi(YY2UnionNotifyAction::class.java)?.notifyEvent(event, data)
    }

    private fun getAnchorAvatar(function: (String) -> Unit) {
        // Only the latest request may call back, so any earlier one is cancelled here.
        disposable?.dispose()
        val anchorUid = LiveInfoListHolder.getInstance().getUidByMicNo(0)
        MLog.info(TAG, "anchorId = $anchorUid")
        // With no anchor on mic 0 (uid 0 or below), this answers at once with an empty avatar and
        // makes no request.
        if (anchorUid <= 0L) {
            function.invoke("")
            return
        }
        disposable = CoreFactory.getCore(IUserCore::class.java)?.getUserInfoMaybe(anchorUid)?.subscribe({
            // Takes the first non-empty of iconUrl, iconUrl_100_100 and iconUrl_144_144. If all
            // are empty, it uses an empty string and logs the user info.
            val anchorAvatar = when {
                it.iconUrl.isNotEmpty() -> it.iconUrl
                it.iconUrl_100_100.isNotEmpty() -> it.iconUrl_100_100
                it.iconUrl_144_144.isNotEmpty() -> it.iconUrl_144_144
                else -> {
                    MLog.info(TAG, "info = $it")
                    ""
                }
            }
            function.invoke(anchorAvatar)
        }, {
            // A failed lookup still dispatches the event, with an empty avatar.
            function.invoke("")
        })
    }

    private fun getStreamInfo(sid: Long, ssid: Long): String {
        // Empty string when the extra info or its channel_stream_info entry is missing.
        return ChannelHelper.getChannelExtraInfo(sid, ssid)?.get("channel_stream_info")
            ?: ""
    }

    companion object {
        private const val TAG = "UnionChannelReportCoreImpl"
    }
}
