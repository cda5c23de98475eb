package tv.athena.live.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd
import tv.athena.live.request.callback.BroadcastCallback

/**
 * Description: 在线列表业务接口
 */
interface IOnlineListApi : IFuncApi {
    /**
     * 注册管理踢人列表推送
     * @return key：返回注册成功key，用于反注册
     */
    fun registerAuditKickOutChannelBroadcast(callback: BroadcastCallback<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast>) : String

    /**
     * 反注册，传入注册成功返回的key
     */
    fun unRegisterAuditKickOutChannelBroadcast(key : String)
}
