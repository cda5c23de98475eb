package tv.athena.live.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

/**
 * Description: 直播信息业务接口
 */
interface ILiveRoomInfoApi : IFuncApi {

    /**
     * 查询直播间信息
     */
    fun getLiveRoomInfo(req: Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq,
                        callback: PbCallback<Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp>)

    /**
     * 查询直播公告信息
     */
    fun queryLiveRoomNoticeInfo(req: Lpfm2ClientLiveinfo.NoticeQueryReq,
                                callback: PbCallback<Lpfm2ClientLiveinfo.NoticeQueryResp>)

    /**
     * 查询隐私弹窗状态
     */
    fun queryPrivacyPolicyPopoutStatus(req: Lpfm2ClientLiveinfo.LivePopoutQueryReq,
                                       callback: PbCallback<Lpfm2ClientLiveinfo.LivePopoutQueryResp>)

    /**
     * 保存隐私弹窗状态
     */
    fun savePrivacyPolicyPopoutStatus(req: Lpfm2ClientLiveinfo.LivePopoutSaveReq,
                                      callback: PbCallback<Lpfm2ClientLiveinfo.LivePopoutSaveResp>)


    /**
     * 修改直播公告信息
     */
    fun modifyLiveRoomNoticeInfo(req: Lpfm2ClientLiveinfo.NoticeModifyReq,
                                 callback: PbCallback<Lpfm2ClientLiveinfo.NoticeModifyResp>)

    /**
     * 查询直播历史统计信息
     */
    fun queryLiveHistorySummary(req: Lpfm2ClientLiveinfo.LiveHistorySummaryReq,
                                callback: PbCallback<Lpfm2ClientLiveinfo.LiveHistorySummaryResp>)

    /**
     * 拉取助手信息
     */
    fun fetchLiveRoomAssistantInfo(req: Lpfm2ClientLiveinfo.LiveAssistantQueryReq,
                                   callback: PbCallback<Lpfm2ClientLiveinfo.LiveAssistantQueryResp>)


    /**
     * 创建预约直播
     */
    fun createPreview(req: Lpfm2ClientLivepreview.CreatePreviewReq,
                      callback: PbCallback<Lpfm2ClientLivepreview.CreatePreviewResp>)

    /**
     * 更新预约直播
     */
    fun updatePreview(req: Lpfm2ClientLivepreview.UpdatePreviewReq,
                      callback: PbCallback<Lpfm2ClientLivepreview.UpdatePreviewResp>)

    /**
     * 通过直播id批量查预约直播
     */
    fun queryPreviewById(req: Lpfm2ClientLivepreview.QueryPreviewByIdReq,
                         callback: PbCallback<Lpfm2ClientLivepreview.QueryPreviewByIdResp>)

    /**
     * 通过主播id查询预约直播
     */
    fun queryPreviewByUid(req: Lpfm2ClientLivepreview.QueryPreviewByUidReq,
                          callback: PbCallback<Lpfm2ClientLivepreview.QueryPreviewByUidResp>)

    /**
     * 通过厅id查询预约直播
     */
    fun queryPreviewBySid(req: Lpfm2ClientLivepreview.QueryPreviewBySidReq,
                          callback: PbCallback<Lpfm2ClientLivepreview.QueryPreviewBySidResp>)



    /**
     * 删除直播预告
     */
    fun deletePreview(req: Lpfm2ClientLivepreview.DeletePreviewReq,
                      callback: PbCallback<Lpfm2ClientLivepreview.DeletePreviewResp>)

    /**
     * 订阅预约直播
     */
    fun subscribePreview(req: Lpfm2ClientLivepreview.SubscribeReq,
                         callback: PbCallback<Lpfm2ClientLivepreview.SubscribeResp>)

    /**
     * 退订预约直播
     */
    fun unsubscribePreview(req: Lpfm2ClientLivepreview.UnsubscribeReq,
                           callback: PbCallback<Lpfm2ClientLivepreview.UnsubscribeResp>)

    /**
     * 结束直播广播
     */
    fun registerEndLiveBroadcast(callback: BroadcastCallback<Lpfm2ClientLivepublish.EndLiveBroadcast>): String

    /**
     * 取消结束直播广播
     */
    fun unRegisterEndLiveBroadcast(key: String)

    /**
     * 结束直播单播
     */
    fun registerEndLiveUnicast(callback: BroadcastCallback<Lpfm2ClientLivepublish.EndLiveUnicast>): String

    /**
     * 取消结束直播单播
     */
    fun unRegisterEndLiveUnicast(key: String)

    /**
     * 混播改变通道广播
     */
    fun registerMixLiveChannelInfoUnicast(callback: BroadcastCallback<Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast>): String

    /**
     * 取消混播改变通道广播
     */
    fun unRegisterMixLiveChannelInfoUnicast(key: String)

    /**
     * 添加直播间监听
     */
    fun addLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener)

    /**
     * 移除直播间监听
     */
    fun removeLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener)

    /**
     * 直播间信息广播
     */
    fun registerLiveRoomInfoBroadcast(callback: BroadcastCallback<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast>): String

    /**
     * 取消订阅直播间信息广播
     */
    fun unRegisterLiveRoomInfoBroadcast(key: String)

    /**
     * 开启自动刷新直播间信息能力
     */
    fun enableAutoRefreshRoomInfo()

    /**
     * 订阅预约直播推送结果
     */
    fun registerSubscribeChangeUnicast(callback: BroadcastCallback<Lpfm2ClientLivepreview.SubscribeChangeUnicast>): String

    /**
     * 取消订阅预约直播推送结果
     */
    fun unRegisterSubscribeChangeUnicast(key: String)

    /**
     * 预约直播推送
     */
    fun registerPreviewBroadcast(callback: BroadcastCallback<Lpfm2ClientLivepreview.PreviewChangeBroadcast>): String

    /**
     * 取消预约直播推送
     */
    fun unRegisterPreviewBroadcast(key: String)
}
