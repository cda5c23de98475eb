/*
 * Declares calls for starting, ending, checking and editing a live session, plus Broadcasts that
 * report its end. Each Call is typed to its response. Each method shares serviceType 60035 and max
 * 1018, and the Broadcast entries use min values from 1001 upward.
 */
package tv.athena.live.pbcommon.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Title: IStartLiveRequestApi
 */


@OldPbServiceMeta(serviceType = 60035)
interface IStartLiveRequestApi : IRequestApi {
    /**
     * 开播请求
     *
     * @return Call
     */
    @OldPbServiceMeta(min = 1, max = 1018)
    fun startLive(req: Lpfm2ClientLivepublish.StartLiveReq): Call<Lpfm2ClientLivepublish.StartLiveResp>

    /**
     * Ends a live session on request; the end is also reported without a request through the
     * endLiveUnicast and endLiveBroadcast streams below.
     */
    @OldPbServiceMeta(min = 3, max = 1018)
    fun endLive(req: Lpfm2ClientLivepublish.EndLiveReq): Call<Lpfm2ClientLivepublish.EndLiveResp>

    /**
     * Takes a CheckLivePermissionReq and returns a CheckLivePermissionResp; it is declared
     * separately from startLive.
     */
    @OldPbServiceMeta(min = 5, max = 1018)
    fun checkLivePermission(req: Lpfm2ClientLivepublish.CheckLivePermissionReq): Call<Lpfm2ClientLivepublish.CheckLivePermissionResp>

    @OldPbServiceMeta(min = 7, max = 1018)
    fun editLiveChannelInfo(req: Lpfm2ClientLivepublish.EditLiveChannelInfoReq): Call<Lpfm2ClientLivepublish.EditLiveChannelInfoResp>

    /**
     * Takes a PrepareStartLiveDataReq, the same request type that queryTitle uses, but returns
     * PrepareStartLiveDataResp.
     */
    @OldPbServiceMeta(min = 9, max = 1018)
    fun prepareStartLiveData(req: Lpfm2ClientLivepublish.PrepareStartLiveDataReq): Call<Lpfm2ClientLivepublish.PrepareStartLiveDataResp>

    @OldPbServiceMeta(min = 9, max = 1018)
    fun queryTitle(req: Lpfm2ClientLivepublish.PrepareStartLiveDataReq): Call<Lpfm2ClientLivepublish.QueryTitleResp>

    /**
     * 结束直播 单播
     */
    @OldPbServiceMeta(min = 1001, max = 1018)
    fun endLiveUnicast(): Broadcast<Lpfm2ClientLivepublish.EndLiveUnicast>

    /**
     * 结束直播 广播
     */
    @OldPbServiceMeta(min = 1003, max = 1018)
    fun endLiveBroadcast(): Broadcast<Lpfm2ClientLivepublish.EndLiveBroadcast>

}
