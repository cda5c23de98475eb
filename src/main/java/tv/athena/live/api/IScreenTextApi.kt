package tv.athena.live.api

import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext
import tv.athena.live.request.Call
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

/**
 * Description: 跑马灯业务接口
 */
interface IScreenTextApi : IFuncApi {
    /**
     * 注册跑马灯广播
     * @return key：返回注册成功key，用于反注册
     */
    fun registerScreenTextBroadcast(callback: BroadcastCallback<Lpfm2ClientScreentext.ScreenTextBroadcast>) : String

    /**
     * 反注册，传入注册成功返回的key
     */
    fun unRegisterScreenTextBroadcast(key : String)

    /**
     * 注册跑马灯审核结果广播
     * @return key：返回注册成功key，用于反注册
     */
    fun registerAuditUnicast(callback: BroadcastCallback<Lpfm2ClientScreentext.AuditUnitcast>) : String

    /**
     * 反注册，传入注册成功返回的key
     */
    fun unRegisterAuditUnicast(key : String)

    /**
     * 跑马灯查询
     */
    fun queryScreenText(req : Lpfm2ClientScreentext.QueryScreenTextReq,
                        callback: PbCallback<Lpfm2ClientScreentext.QueryScreenTextResp>)

    /**
     * 跑马灯保存
     */
    fun setScreenText(req : Lpfm2ClientScreentext.SetScreenTextReq, callback: PbCallback<Lpfm2ClientScreentext.SetScreenTextResp>)

    /**
     * 跑马灯前置检查
     */
    fun checkAvailable(req: Lpfm2ClientScreentext.CheckAvailableReq): Call<Lpfm2ClientScreentext.CheckAvailableResp>
}
