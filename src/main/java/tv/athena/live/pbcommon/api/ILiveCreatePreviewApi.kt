package tv.athena.live.pbcommon.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Title: ILiveCreatePreviewApi
 */




@OldPbServiceMeta(serviceType = 60035)
interface ILiveCreatePreviewApi : IRequestApi {
    /**
     * 创建预览
     *
     * @return Call
     */
    @OldPbServiceMeta(min = 1, max = 2028)
    fun createPreview(req: Lpfm2ClientLivepreview.CreatePreviewReq): Call<Lpfm2ClientLivepreview.CreatePreviewResp>
    /**
     * 更新预览
     *
     * @return Call
     */
    @OldPbServiceMeta(min = 3, max = 2028)
    fun updatePreview(req: Lpfm2ClientLivepreview.UpdatePreviewReq): Call<Lpfm2ClientLivepreview.UpdatePreviewResp>
    /**
     * 删除预览
     *
     * @return Call
     */
    @OldPbServiceMeta(min = 5, max = 2028)
    fun deletePreview(req: Lpfm2ClientLivepreview.DeletePreviewReq): Call<Lpfm2ClientLivepreview.DeletePreviewResp>
    /**
     * 按ID查询预览
     *
     * @return Call
     */
    @OldPbServiceMeta(min = 7, max = 2028)
    fun queryPreviewById(req: Lpfm2ClientLivepreview.QueryPreviewByIdReq): Call<Lpfm2ClientLivepreview.QueryPreviewByIdResp>
    /**
     * 按uid查询预览
     *
     * @return Call
     */
    @OldPbServiceMeta(min = 9, max = 2028)
    fun queryPreviewByUid(req: Lpfm2ClientLivepreview.QueryPreviewByUidReq): Call<Lpfm2ClientLivepreview.QueryPreviewByUidResp>
    /**
     * 按sid查询预览
     *
     * @return Call
     */
    @OldPbServiceMeta(min = 11, max = 2028)
    fun queryPreviewBySid(req: Lpfm2ClientLivepreview.QueryPreviewBySidReq): Call<Lpfm2ClientLivepreview.QueryPreviewBySidResp>
    /**
     * 订阅预览
     *
     * @return Call
     */
    @OldPbServiceMeta(min = 13, max = 2028)
    fun subscribePreview(req: Lpfm2ClientLivepreview.SubscribeReq): Call<Lpfm2ClientLivepreview.SubscribeResp>
    /**
     * 取消订阅预览
     *
     * @return Call
     */
    @OldPbServiceMeta(min = 15, max = 2028)
    fun unsubscribePreview(req: Lpfm2ClientLivepreview.UnsubscribeReq): Call<Lpfm2ClientLivepreview.UnsubscribeResp>
    /**
     * 预览变更广播
     *
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 17, max = 2028)
    fun previewBroadcast(): Broadcast<Lpfm2ClientLivepreview.PreviewChangeBroadcast>
    /**
     * 订阅变更单播
     *
     * @return Broadcast
     */
    @OldPbServiceMeta(min = 18, max = 2028)
    fun subscribeChangeUnicast(): Broadcast<Lpfm2ClientLivepreview.SubscribeChangeUnicast>
}
