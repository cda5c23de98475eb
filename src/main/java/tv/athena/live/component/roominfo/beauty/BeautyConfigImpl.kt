/*
 * Forwards a live room's beauty-config get and set requests, and its beauty-config unicast
 * subscriptions, to a protobuf request API that each instance creates once. Get and set turn the
 * request into a call and enqueue it with the caller's callback, so the result arrives
 * asynchronously through that callback. Registering subscribes a callback and returns a key, and
 * that same key must be passed to unregister to stop delivery. Binding and unbinding to the room
 * component do nothing.
 */
package tv.athena.live.component.roominfo.beauty

import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig

import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.BaseFunc
import tv.athena.live.component.roominfo.RoomInfoTag
import tv.athena.live.pbcommon.api.IBeautyConfigRequestApi
import tv.athena.live.request.PbRequest
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.utils.ALog

/**
 * <美颜配置信息协议相关实现>
 *
 */
class BeautyConfigImpl : BaseFunc(), IBeautyConfigApi {
    /**
     * Every request and subscription in this class goes through this one proxy.
     */
    private val requestApi = PbRequest.create(IBeautyConfigRequestApi::class.java)

    override fun bindComponent(component: RoomInfoComponent?) {

    }

    override fun unbindComponent(component: RoomInfoComponent?) {

    }

    override fun getLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq,
        callback: PbCallback<Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp>
    ) {
        requestApi.getLiveBeautyConfig(req).enqueue(callback)
    }

    override fun setLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq,
        callback: PbCallback<Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp>
    ) {
        requestApi.setLiveBeautyConfig(req).enqueue(callback)
    }

    override fun registerLiveRoomInfoUnitcast(
        callback: BroadcastCallback<Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast>
    ): String {
        ALog.info(logTag, "registerLiveRoomInfoUnitcast")
        // The returned key is the only handle that unRegisterLiveRoomInfoUnitcast accepts later.
        return requestApi.liveBeautyConfigUnitcast().subscribe(callback)
    }

    override fun unRegisterLiveRoomInfoUnitcast(key: String) {
        ALog.info(logTag, "unRegisterLiveRoomInfoUnitcast, key=$key")
        requestApi.liveBeautyConfigUnitcast().unsubscribe(key)
    }

    companion object {
        /**
         * Shared by all instances, with the room-info prefix added to the class tag.
         */
        val logTag = RoomInfoTag.addPrefix("BeautyConfigImpl")
    }
}
