/*
 * Subscribes and unsubscribes callbacks to the audit kick-out-of-channel broadcast through a
 * protobuf request API created once per instance. The key returned when registering must be passed
 * back to unregister to stop delivery. Binding to the room component has no effect.
 */
package tv.athena.live.component.roominfo.onlinelist

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd

import tv.athena.live.api.IOnlineListApi
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.BaseFunc
import tv.athena.live.pbcommon.api.IOnlineListRequestApi
import tv.athena.live.request.PbRequest
import tv.athena.live.request.callback.BroadcastCallback

/**
 * 在线列表信息协议相关实现
 *
 */
class OnlineListImpl : BaseFunc(), IOnlineListApi {
    private val requestApi = PbRequest.create(IOnlineListRequestApi::class.java)

    /**
     * Each call subscribes one more callback and returns its own key.
     */
    override fun registerAuditKickOutChannelBroadcast(
        callback: BroadcastCallback<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast>
    ): String = requestApi.auditKickOutChannelBroadcast().subscribe(callback)

    override fun unRegisterAuditKickOutChannelBroadcast(key: String) {
        requestApi.auditKickOutChannelBroadcast().unsubscribe(key)
    }

    override fun bindComponent(component: RoomInfoComponent?) {

    }

    override fun unbindComponent(component: RoomInfoComponent?) {

    }
}
