package tv.athena.live.pbcommon.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Title: IChannelRequestApi
 */


@OldPbServiceMeta(serviceType = 60035)
interface IChannelRequestApi : IRequestApi {
    /**
     * @return Call
     */
    @OldPbServiceMeta(min = 3, max = 1022)
    fun bindChannel(req: Lpfm2ClientChannel.BindChannelReq): Call<Lpfm2ClientChannel.BindChannelResp>
}
