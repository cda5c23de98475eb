package tv.athena.live.pbcommon.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Title: ILiveRoomRequestApi
 */




@OldPbServiceMeta(serviceType = 60035)
interface ILiveRoomRequestApi : IRequestApi {
    /**
     * @return Call
     */
    @OldPbServiceMeta(min = 1, max = 2020)
    fun getLiveRoomInfo(req: Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq): Call<Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp>

    /**
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 10, max = 2020)
    fun updateLiveRoomInfoBroadcast(): Broadcast<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast>



    /**
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 19, max = 1018)
    fun updateMixLiveChannelInfoUnicast(): Broadcast<Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast>
}
