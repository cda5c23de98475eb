/*
 * Declares live-info request/response calls for popout state, assistant info, notices and history
 * summaries. Every method returns a Call typed to its response and shares serviceType 60035 with
 * max 2022.
 */
package tv.athena.live.pbcommon.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Title: ILiveInfoRequestApi
 */




@OldPbServiceMeta(serviceType = 60035)
interface ILiveInfoRequestApi : IRequestApi {

    /**
     * Reads popout state with LivePopoutQueryReq; setPopState writes it with LivePopoutSaveReq.
     */
    @OldPbServiceMeta(min = 1, max = 2022)
    fun checkPopState(req: Lpfm2ClientLiveinfo.LivePopoutQueryReq): Call<Lpfm2ClientLiveinfo.LivePopoutQueryResp>

    @OldPbServiceMeta(min = 3, max = 2022)
    fun setPopState(req: Lpfm2ClientLiveinfo.LivePopoutSaveReq): Call<Lpfm2ClientLiveinfo.LivePopoutSaveResp>

    @OldPbServiceMeta(min = 5, max = 2022)
    fun fetchLiveRoomAssistantInfo(req: Lpfm2ClientLiveinfo.LiveAssistantQueryReq): Call<Lpfm2ClientLiveinfo.LiveAssistantQueryResp>

    /**
     * Notice editing and querying are separate Calls with distinct request types.
     */
    @OldPbServiceMeta(min = 7, max = 2022)
    fun modifyLiveRoomNoticeInfo(req: Lpfm2ClientLiveinfo.NoticeModifyReq): Call<Lpfm2ClientLiveinfo.NoticeModifyResp>

    @OldPbServiceMeta(min = 9, max = 2022)
    fun queryLiveRoomNoticeInfo(req: Lpfm2ClientLiveinfo.NoticeQueryReq): Call<Lpfm2ClientLiveinfo.NoticeQueryResp>

    @OldPbServiceMeta(min = 11, max = 2022)
    fun queryHistorySummaryReq(req: Lpfm2ClientLiveinfo.LiveHistorySummaryReq): Call<Lpfm2ClientLiveinfo.LiveHistorySummaryResp>
}
