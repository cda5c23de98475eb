package tv.athena.live.api

import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

/**
 * Description: 美颜配置业务接口
 */
interface IBeautyConfigApi : IFuncApi {
    /**
     * 获取美颜配置Pb请求
     */
    fun getLiveBeautyConfig(req: Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq, callback: PbCallback<Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp>)

    /**
     * 设置美颜配置Pb请求
     */
    fun setLiveBeautyConfig(req: Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq, callback: PbCallback<Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp>)

    /**
     * 注册美颜配置业务广播
     * @return key：返回注册成功key，用于反注册
     */
    fun registerLiveRoomInfoUnitcast(callback: BroadcastCallback<Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast>) : String

    /**
     * 反注册，传入注册成功返回的key
     */
    fun unRegisterLiveRoomInfoUnitcast(key : String)
}
