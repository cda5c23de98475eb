/*
 * Exposes the room-info component's public API by passing each call to a feature object that the
 * view model looks up by its interface class. The four getters return those feature objects
 * directly. Every other method goes to the live-room-info feature, so broadcast registration,
 * room-info queries and listeners all reach one instance.
 */
package tv.athena.live.component.roominfo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.api.ILiveRoomInfoApi
import tv.athena.live.api.IOnlineListApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

/**
 * The view model's map supplies every feature here. The objects returned are the same ones the
 * view model binds to and unbinds from its component.
 */
class RoomInfoComponentApiImpl(
    private val vh: RoomInfoViewModel
) : IRoomInfoComponentApi{
    override fun getLiveRoomInfoApi(): ILiveRoomInfoApi {
        return vh.getFuncApi(ILiveRoomInfoApi::class.java)
    }

    override fun getOnlineListApi(): IOnlineListApi {
        return vh.getFuncApi(IOnlineListApi::class.java)
    }

    override fun getScreenTextApi(): IScreenTextApi {
        return vh.getFuncApi(IScreenTextApi::class.java)
    }

    override fun getBeautyConfigApi(): IBeautyConfigApi {
        return vh.getFuncApi(IBeautyConfigApi::class.java)
    }

    override fun enableAutoRefreshRoomInfo() {
        // Auto-refresh is handled by the live-room-info feature, so the call goes there and not to
        // a separate API.
        vh.getFuncApi(ILiveRoomInfoApi::class.java).enableAutoRefreshRoomInfo()
    }

    /**
     * Returns the key string that the live-room-info feature produces. The matching unRegister
     * method passes a key back to that same feature.
     */
    override fun registerLiveRoomInfoBroadcast(
        callback: BroadcastCallback<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast>
    ): String {
        return vh.getFuncApi(ILiveRoomInfoApi::class.java).registerLiveRoomInfoBroadcast(callback)
    }

    override fun unRegisterLiveRoomInfoBroadcast(key: String) {
        vh.getFuncApi(ILiveRoomInfoApi::class.java).unRegisterLiveRoomInfoBroadcast(key)
    }

    override fun getLiveRoomInfo(req: Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq, callback: PbCallback<Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp>) {
        vh.getFuncApi(ILiveRoomInfoApi::class.java).getLiveRoomInfo(req, callback)
    }

    /**
     * Registration and unregistration both go through the same lookup, so a key is returned by,
     * and handed back to, one feature instance.
     */
    override fun registerEndLiveBroadcast(callback: BroadcastCallback<Lpfm2ClientLivepublish.EndLiveBroadcast>): String {
        return vh.getFuncApi(ILiveRoomInfoApi::class.java).registerEndLiveBroadcast(callback)
    }

    override fun unRegisterEndLiveBroadcast(key: String) {
        vh.getFuncApi(ILiveRoomInfoApi::class.java).unRegisterEndLiveBroadcast(key)
    }

    /**
     * The unicast variant pairs with unRegisterEndLiveUnicast the same way the broadcast variants
     * pair with theirs.
     */
    override fun registerEndLiveUnicast(callback: BroadcastCallback<Lpfm2ClientLivepublish.EndLiveUnicast>): String {
        return vh.getFuncApi(ILiveRoomInfoApi::class.java).registerEndLiveUnicast(callback)
    }

    override fun unRegisterEndLiveUnicast(key: String) {
        vh.getFuncApi(ILiveRoomInfoApi::class.java).unRegisterEndLiveUnicast(key)
    }

    /**
     * Listeners live in the live-room-info feature. Add and remove reach the same instance because
     * each call looks it up in the view model's map.
     */
    override fun addLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener) {
        vh.getFuncApi(ILiveRoomInfoApi::class.java).addLiveRoomInfoListener(listener)
    }

    override fun removeLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener) {
        vh.getFuncApi(ILiveRoomInfoApi::class.java).removeLiveRoomInfoListener(listener)
    }
}
