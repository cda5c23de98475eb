package tv.athena.live.pbcommon.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd
import tv.athena.live.request.Broadcast
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Title: IOnlineListRequestApi
 */


@OldPbServiceMeta(serviceType = 60035)
interface IOnlineListRequestApi : IRequestApi {
    /**
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 10, max = 2023)
    fun auditKickOutChannelBroadcast(): Broadcast<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast>
}
