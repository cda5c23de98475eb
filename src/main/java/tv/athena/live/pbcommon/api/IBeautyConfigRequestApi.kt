package tv.athena.live.pbcommon.api

import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * @Description: 美颜参数配置Api
 */
@OldPbServiceMeta(serviceType = 60035)
interface IBeautyConfigRequestApi: IRequestApi {

    /**
     * @param req Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq
     * @return Call
     */
    @OldPbServiceMeta(min = 3, max = 2024)
    fun setLiveBeautyConfig(req: Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq): Call<Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp>

    /**
     * @param req Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq
     * @return Call
     */
    @OldPbServiceMeta(min = 1, max = 2024)
    fun getLiveBeautyConfig(req: Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq): Call<Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp>

    /**
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 1000, max = 2024)
    fun liveBeautyConfigUnitcast(): Broadcast<Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast>

}
