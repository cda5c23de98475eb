package tv.athena.live.pbcommon.api

import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Title: IScreenTextRequestApi
 */


@OldPbServiceMeta(serviceType = 60035)
interface IScreenTextRequestApi : IRequestApi {
    /**
     * @return Call
     */
    @OldPbServiceMeta(min = 3, max = 2021)
    fun checkAvailable(req: Lpfm2ClientScreentext.CheckAvailableReq): Call<Lpfm2ClientScreentext.CheckAvailableResp>

    /**
     * @return Call
     */
    @OldPbServiceMeta(min = 1, max = 2021)
    fun setScreenTextReq(req: Lpfm2ClientScreentext.SetScreenTextReq): Call<Lpfm2ClientScreentext.SetScreenTextResp>

    /**
     * @return Call
     */
    @OldPbServiceMeta(min = 5, max = 2021)
    fun queryScreenTextReq(req: Lpfm2ClientScreentext.QueryScreenTextReq): Call<Lpfm2ClientScreentext.QueryScreenTextResp>

    /**
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 1001, max = 2021)
    fun screenTextBroadcast(): Broadcast<Lpfm2ClientScreentext.ScreenTextBroadcast>

    /**
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 1002, max = 2021)
    fun auditUnicast(): Broadcast<Lpfm2ClientScreentext.AuditUnitcast>
}
