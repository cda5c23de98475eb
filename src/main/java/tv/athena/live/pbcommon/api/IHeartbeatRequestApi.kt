package tv.athena.live.pbcommon.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Title: IHeartbeatRequestApi
 */


@OldPbServiceMeta(serviceType = 60035)
interface IHeartbeatRequestApi : IRequestApi {
    /**
     * @return Call
     */
    @OldPbServiceMeta(min = 1, max = 1021)
    fun heartbeat(req: Lpfm2ClientHeartbeat.HeartbeatReq): Call<Lpfm2ClientHeartbeat.HeartbeatResp>
}
