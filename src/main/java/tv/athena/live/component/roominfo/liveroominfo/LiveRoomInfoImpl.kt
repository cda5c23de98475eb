/*
 * Implements the live-room info API on top of PbRequest proxies: most methods log and enqueue one
 * request with the caller's callback, or subscribe or unsubscribe a broadcast callback by key.
 * bindComponent stores the component, adds a join-status listener, subscribes the signal session
 * to the configured service type and registers a room-info broadcast handler that fans updates out
 * to listeners. Reconnects, app foreground and a JOINED status all lead to getRoomInfoImmediately,
 * which runs only while bound and after enableAutoRefreshRoomInfo. unbindComponent undoes the
 * binding and nulls roomInfoComponent last, and that null is what every callback checks to tell
 * that the instance is unbound.
 */
package tv.athena.live.component.roominfo.liveroominfo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveAssistantQueryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveAssistantQueryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveHistorySummaryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveHistorySummaryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutQueryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutQueryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutSaveReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutSaveResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeModifyReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeModifyResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeQueryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeQueryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.CreatePreviewReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.DeletePreviewReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.DeletePreviewResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.PreviewChangeBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByIdReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByIdResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewBySidReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewBySidResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByUidReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByUidResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.SubscribeChangeUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.SubscribeReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.SubscribeResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UnsubscribeReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UnsubscribeResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UpdatePreviewReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UpdatePreviewResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.ILiveRoomInfoApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYChannelComponentApi
import tv.athena.live.common.ConfigConsumerSupplier
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.BaseFunc
import tv.athena.live.component.roominfo.RoomInfoTag
import tv.athena.live.config.ServiceConfigConsumer
import tv.athena.live.pbcommon.api.ILiveCreatePreviewApi
import tv.athena.live.pbcommon.api.ILiveInfoRequestApi
import tv.athena.live.pbcommon.api.ILiveRoomRequestApi
import tv.athena.live.pbcommon.api.IStartLiveRequestApi
import tv.athena.live.request.PbRequest
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.signalapi.IProtoMgrProvider
import tv.athena.live.signalapi.entity.AthSvcRequest
import tv.athena.live.status.ApplicationStatus
import tv.athena.live.utils.ALog

class LiveRoomInfoImpl : BaseFunc(), ILiveRoomInfoApi {
    /**
     * Non-null only between bindComponent and unbindComponent; getRoomInfoImmediately, the join
     * listener and the room-info response callback all return early while it is null.
     */
    private var roomInfoComponent: RoomInfoComponent? = null
    /**
     * Key returned when bindComponent registers the room-info broadcast; unbindComponent passes it
     * back to unsubscribe that same handler.
     */
    private var roomInfoBroadcastKey: String? = null
    /**
     * Timestamp of the last room-info broadcast passed on to listeners; 0 means none yet, so the
     * first broadcast is never throttled.
     */
    private var lastRoomInfoTimestamp: Long = 0
    /**
     * Retry task queued with IProtoMgrProvider while no session exists; non-null means one is
     * already queued, which keeps registerChannelBroadcast from queuing duplicates.
     */
    private var delayRunnable: Runnable? = null


    /**
     * Each proxy is created once per instance; startLiveRequestApi serves only the end-live
     * broadcast and unicast subscriptions.
     */
    private val startLiveRequestApi: IStartLiveRequestApi = PbRequest.create(IStartLiveRequestApi::class.java)

    private val liveRoomRequestApi: ILiveRoomRequestApi = PbRequest.create(ILiveRoomRequestApi::class.java)

    private val liveInfoRequestApi: ILiveInfoRequestApi = PbRequest.create(ILiveInfoRequestApi::class.java)

    private val liveCreatePreviewApi: ILiveCreatePreviewApi = PbRequest.create(ILiveCreatePreviewApi::class.java)

    /**
     * Gates getRoomInfoImmediately; starts false and is set only by enableAutoRefreshRoomInfo, and
     * nothing in this class sets it back to false.
     */
    private var isAutoRefreshEnabled = false
    /**
     * Listeners notified by the room-info broadcast handler; being a set, the same listener is
     * held once, and unbindComponent empties it.
     */
    private val listeners: HashSet<IRoomInfoComponentApi.AbsLiveRoomInfoListener> = HashSet()

    /**
     * Only a transition to connected triggers a refetch; a disconnect does nothing here.
     */
    override fun onNetworkChanged(connected: Boolean) {
        if (connected) {
            getRoomInfoImmediately()
        }
    }

    override fun handleAppStatus(applicationStatus: ApplicationStatus) {
        ALog.info(logTag, "appStatus [status : ${applicationStatus.status}]")
        // Only the foreground status refetches room info; every other status is logged and
        // ignored.
        when (applicationStatus.status) {
            ApplicationStatus.Status.ONFOREGROUND -> {
                ALog.info(logTag, "appOnForeground: getRoomInfoImmediately")
                getRoomInfoImmediately()
            }
            else -> {}

        }
    }

    /**
     * Added in bindComponent and removed in unbindComponent through the channel component API of
     * the component passed to each.
     */
    private val joinStatusListener = object : IYYChannelComponentApi.IJoinStatusListener {
        override fun onStatusChanged(status: IAthLiveRoom.JoinStatus) {
            if (roomInfoComponent == null) {                  //已解绑时忽略
                return
            }
            ALog.info(logTag, "IJoinStatusListener.onStatusChanged: $status")
            // Other join statuses are logged but trigger no request.
            if (status == IAthLiveRoom.JoinStatus.JOINED) {
                getRoomInfoImmediately()
            }
        }
    }

    /**
     * 订阅频道event。
     */
    private fun registerChannelBroadcast() {
        // The config consumer may be absent, so each step is null-safe and falls back to an appId
        // of 0.
        val cfg = ConfigConsumerSupplier.getInstance().getConsumer(
                ServiceConfigConsumer::class.java)?.getConfig()
        // The first service type from the environment is the single id put in the subscribe
        // request.
        val appId = cfg?.env?.getServiceType(0) ?: 0
        val session = IProtoMgrProvider.getIProtoMgr()?.sess
        // Without a session the subscription cannot be sent yet, so a task is queued to retry once
        // the proto manager reports ready.
        if (session != null) {
            val reCode = session.sendRequest(AthSvcRequest.SvcSubscribeReq(intArrayOf(appId)))
            ALog.info(logTag, "sig3== registerChannelBroadcast: appId=$appId, reCode=$reCode")
        } else {
            ALog.info(logTag, "sig3== registerChannelBroadcast: appId=$appId, null iSession")
            // delayRunnable is not cleared when the task runs, so if the session is still missing
            // on that retry no second task is queued; it stays set until
            // unRegisterChannelBroadcast resets it.
            if (delayRunnable == null) {
                val runnable = object : Runnable {
                    override fun run() {
                        ALog.info(logTag, "sig3== registerChannelBroadcast: appId=$appId, on execute runnable")
                        // Re-enters this method, which re-reads the config and session at run
                        // time.
                        registerChannelBroadcast()
                    }
                }
                delayRunnable = runnable
                IProtoMgrProvider.addReadyTask(runnable)
            }
        }
    }

    /**
     * 取消订阅频道event。
     */
    private fun unRegisterChannelBroadcast() {
        val cfg = ConfigConsumerSupplier.getInstance().getConsumer(ServiceConfigConsumer::class.java)?.getConfig()
        // Derived exactly as in registerChannelBroadcast, so the cancel names the same id the
        // subscription used.
        val appId = cfg?.env?.getServiceType(0) ?: 0
        val session = IProtoMgrProvider.getIProtoMgr()?.sess
        // With a session the subscription is cancelled; without one, only a still-pending retry
        // task is withdrawn.
        if (session != null) {
            val reCode = session.sendRequest(AthSvcRequest.SvcCancelSubscribeReq(intArrayOf(appId)))
            ALog.info(logTag, "sig3== unRegisterChannelBroadcastWithAppId: appId=$appId, reCode=$reCode")
        } else {
            ALog.info(logTag, "sig3== unRegisterChannelBroadcastWithAppId: removeTask:$delayRunnable")
            IProtoMgrProvider.removeReadyTask(delayRunnable)
        }
        // Reset on both paths so that a later bind can queue a fresh retry task.
        delayRunnable = null
    }

    override fun getLiveRoomInfo(req: GetClientLiveRoomInfoReq, callback: PbCallback<GetClientLiveRoomInfoResp>) {
        // Also used by getRoomInfoImmediately with its own logging callback.
        liveRoomRequestApi.getLiveRoomInfo(req).enqueue(callback)
    }

    override fun enableAutoRefreshRoomInfo() {
        isAutoRefreshEnabled = true
    }

    override fun fetchLiveRoomAssistantInfo(req: LiveAssistantQueryReq, callback: PbCallback<LiveAssistantQueryResp>) {
        ALog.info(logTag, "fetchLiveRoomAssistantInfo: $req")
        liveInfoRequestApi.fetchLiveRoomAssistantInfo(req).enqueue(callback)
    }

    override fun modifyLiveRoomNoticeInfo(req: NoticeModifyReq, callback: PbCallback<NoticeModifyResp>) {
        ALog.info(logTag, "modifyLiveRoomNoticeInfo: $req")
        liveInfoRequestApi.modifyLiveRoomNoticeInfo(req).enqueue(callback)
    }

    override fun queryLiveHistorySummary(req: LiveHistorySummaryReq, callback: PbCallback<LiveHistorySummaryResp>) {
        ALog.info(logTag, "queryLiveHistorySummary: $req")
        liveInfoRequestApi.queryHistorySummaryReq(req).enqueue(callback)
    }

    override fun queryLiveRoomNoticeInfo(req: NoticeQueryReq, callback: PbCallback<NoticeQueryResp>) {
        ALog.info(logTag, "queryLiveRoomNoticeInfo: $req")
        liveInfoRequestApi.queryLiveRoomNoticeInfo(req).enqueue(callback)
    }

    override fun queryPrivacyPolicyPopoutStatus(req: LivePopoutQueryReq, callback: PbCallback<LivePopoutQueryResp>) {
        ALog.info(logTag, "queryPrivacyPolicyPopoutStatus: $req")
        liveInfoRequestApi.checkPopState(req).enqueue(callback)
    }

    override fun registerEndLiveBroadcast(callback: BroadcastCallback<EndLiveBroadcast>): String {
        // The returned key is what unRegisterEndLiveBroadcast needs to remove this callback.
        return startLiveRequestApi.endLiveBroadcast().subscribe(callback)

    }

    override fun createPreview(req: CreatePreviewReq, callback: PbCallback<Lpfm2ClientLivepreview.CreatePreviewResp>) {
        ALog.info(logTag, "createPreview: $req")
        liveCreatePreviewApi.createPreview(req).enqueue(callback)
    }

    override fun deletePreview(req: DeletePreviewReq, callback: PbCallback<DeletePreviewResp>) {
        ALog.info(logTag, "deletePreview: $req")
        liveCreatePreviewApi.deletePreview(req).enqueue(callback)
    }

    override fun queryPreviewById(req: QueryPreviewByIdReq, callback: PbCallback<QueryPreviewByIdResp>) {
        ALog.info(logTag, "queryPreviewById: $req")
        liveCreatePreviewApi.queryPreviewById(req).enqueue(callback)
    }

    override fun queryPreviewBySid(req: QueryPreviewBySidReq, callback: PbCallback<QueryPreviewBySidResp>) {
        ALog.info(logTag, "queryPreviewBySid: $req")
        liveCreatePreviewApi.queryPreviewBySid(req).enqueue(callback)
    }

    override fun queryPreviewByUid(req: QueryPreviewByUidReq, callback: PbCallback<QueryPreviewByUidResp>) {
        ALog.info(logTag, "queryPreviewByUid: $req")
        liveCreatePreviewApi.queryPreviewByUid(req).enqueue(callback)
    }

    /**
     * Returns the subscription key expected by unRegisterPreviewBroadcast.
     */
    override fun registerPreviewBroadcast(callback: BroadcastCallback<PreviewChangeBroadcast>): String {
        ALog.info(logTag, "registerPreviewBroadcast")
        return liveCreatePreviewApi.previewBroadcast().subscribe(callback)
    }

    override fun registerSubscribeChangeUnicast(callback: BroadcastCallback<SubscribeChangeUnicast>): String {
        ALog.info(logTag, "registerSubscribeChangeUnicast")
        return liveCreatePreviewApi.subscribeChangeUnicast().subscribe(callback)
    }

    override fun updatePreview(req: UpdatePreviewReq, callback: PbCallback<UpdatePreviewResp>) {
        ALog.info(logTag, "updatePreview: $req")
        liveCreatePreviewApi.updatePreview(req).enqueue(callback)
    }

    override fun registerEndLiveUnicast(callback: BroadcastCallback<EndLiveUnicast>): String {
        return startLiveRequestApi.endLiveUnicast().subscribe(callback)
    }

    override fun registerLiveRoomInfoBroadcast(callback: BroadcastCallback<UpdateClientLiveRoomInfoBroadcast>): String {
        // bindComponent uses this for its own throttled handler; callers registering here receive
        // every broadcast unthrottled.
        return liveRoomRequestApi.updateLiveRoomInfoBroadcast().subscribe(callback)
    }

    override fun registerMixLiveChannelInfoUnicast(callback: BroadcastCallback<UpdateLiveChannelInfoUnicast>): String {
        return liveRoomRequestApi.updateMixLiveChannelInfoUnicast().subscribe(callback)
    }

    /**
     * 设置隐私政策弹窗的状态
     *
     * @param req 设置弹窗状态的request
     * @param callback 设置弹窗状态的回调
     *
     */
    override fun savePrivacyPolicyPopoutStatus(req: LivePopoutSaveReq, callback: PbCallback<LivePopoutSaveResp>) {
        ALog.info(logTag, "savePrivacyPolicyPopoutStatus: $req")
        liveInfoRequestApi.setPopState(req).enqueue(callback)
    }

    override fun subscribePreview(req: SubscribeReq, callback: PbCallback<SubscribeResp>) {
        ALog.info(logTag, "subscribePreview: $req")
        liveCreatePreviewApi.subscribePreview(req).enqueue(callback)
    }

    override fun unRegisterEndLiveBroadcast(key: String) {
        // Takes the key returned by registerEndLiveBroadcast; each unRegister method below pairs
        // with its register method in the same way.
        startLiveRequestApi.endLiveBroadcast().unsubscribe(key)
    }

    override fun unRegisterEndLiveUnicast(key: String) {
        startLiveRequestApi.endLiveUnicast().unsubscribe(key)
    }

    override fun unRegisterLiveRoomInfoBroadcast(key: String) {
        liveRoomRequestApi.updateLiveRoomInfoBroadcast().unsubscribe(key)
    }

    override fun unRegisterMixLiveChannelInfoUnicast(key: String) {
        liveRoomRequestApi.updateMixLiveChannelInfoUnicast().unsubscribe(key)
    }

    override fun unRegisterPreviewBroadcast(key: String) {
        ALog.info(logTag, "unRegisterPreviewBroadcast")
        liveCreatePreviewApi.previewBroadcast().unsubscribe(key)
    }

    override fun unRegisterSubscribeChangeUnicast(key: String) {
        ALog.info(logTag, "unRegisterSubscribeChangeUnicast")
        liveCreatePreviewApi.subscribeChangeUnicast().unsubscribe(key)
    }

    override fun unsubscribePreview(req: UnsubscribeReq, callback: PbCallback<UnsubscribeResp>) {
        ALog.info(logTag, "unsubscribePreview: $req")
        liveCreatePreviewApi.unsubscribePreview(req).enqueue(callback)
    }

    override fun addLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener) {
        // The set already ignores duplicates; the check keeps repeated adds from altering the set.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener) {
        listeners.remove(listener)
    }

    /**
     * Runs only while bound and with auto refresh enabled, and it also needs a join result;
     * failing any of these makes it return without a request.
     */
    private fun getRoomInfoImmediately() {
        if (roomInfoComponent == null) {
            ALog.info(logTag, "getRoomInfoImmediately: ignore, cur is not active")
            return
        }
        if (!isAutoRefreshEnabled) {
            ALog.info(logTag, "getRoomInfoImmediately: ignore, cur is disable")
            return
        }
        ALog.info(logTag, "getRoomInfoImmediately")
        val iYYChannelComponentApi = roomInfoComponent?.componentManager?.getComponentApi(IYYChannelComponentApi::class.java)
        // Returns silently when the channel component API or its join result is missing.
        val joinResult = iYYChannelComponentApi?.getJoinResult() ?: return
        val req = GetClientLiveRoomInfoReq()
        // The join result's message and detail fields supply the sid and ssid of the request.
        req.sid = joinResult.message
        req.ssid = joinResult.detail
        // The response is only logged; listeners receive room info solely through the broadcast
        // handler in bindComponent.
        getLiveRoomInfo(req, object : PbCallback<GetClientLiveRoomInfoResp> {
            override fun onSuccess(response: SuccessBody<GetClientLiveRoomInfoResp>) {
                if (roomInfoComponent == null) {                  //已解绑时忽略
                    return
                }
                ALog.info(logTag, "getLiveRoomInfo.onMessageSuccess: ${response.rsp}")
            }

            override fun onFailure(failureBody: FailureBody) {
                ALog.warn(logTag, "getLiveRoomInfo.onMessageFail: $failureBody")
            }
        })
    }

    /**
     * The component is stored before anything else, so join events arriving during registration
     * already see the instance as bound.
     */
    override fun bindComponent(component: RoomInfoComponent?) {
        roomInfoComponent = component
        val iYYChannelComponentApi = component?.componentManager?.getComponentApi(IYYChannelComponentApi::class.java)
        if (iYYChannelComponentApi != null) {
            ALog.info(logTag, "onCreate: addJoinChannelStatusListener")
            iYYChannelComponentApi.addJoinStatusListener(joinStatusListener)
            registerChannelBroadcast()
        } else {
            // Without the channel API neither the join listener nor the channel subscription is
            // set up, but the room-info broadcast below is still registered.
            ALog.errorFormat(logTag, "onCreate: Missing IYYChannelComponentApi, ignore registerChannelBroadcastWithAppId")
        }

        roomInfoBroadcastKey = registerLiveRoomInfoBroadcast(object : BroadcastCallback<UpdateClientLiveRoomInfoBroadcast> {
            override fun onSuccess(successBody: SuccessBody<UpdateClientLiveRoomInfoBroadcast>) {
                val broadcast = successBody.rsp
                // A missing payload yields -1, which is stored below and then acts like no
                // previous timestamp because the throttle only applies when the last value is
                // above 0.
                val timestamp = broadcast?.timestamp ?: -1L
                ALog.info(logTag, "onBroadcast: timestamp=$timestamp, mLastRoomInfoTimestamp=$lastRoomInfoTimestamp")
                // Throttle: with a last value of 10000, a timestamp of 14000 or 15000 (difference
                // at most 5000) is dropped, while 15001 is accepted and becomes the new baseline.
                if (lastRoomInfoTimestamp > 0 && timestamp - lastRoomInfoTimestamp <= MIN_ROOM_INFO_INTERVAL) {
                    ALog.info(logTag, "onBroadcast: Ignore, interval<=$MIN_ROOM_INFO_INTERVAL ms")
                    return
                }
                // The baseline is updated before the payload null check, so a null payload still
                // resets the throttle.
                lastRoomInfoTimestamp = timestamp
                val response = successBody.rsp
                if (response != null) {
                    // Listeners run synchronously on the broadcast callback's thread, in the set's
                    // iteration order.
                    for (listener in listeners) {
                        listener.onUpdateLiveRoomInfo(response)
                    }
                }
            }
        })
        ALog.info(logTag, "onCreate: registerLiveRoomInfoBroadcast: $roomInfoBroadcastKey")
    }

    override fun unbindComponent(component: RoomInfoComponent?) {
        // Cancels the channel subscription, or drops the pending retry, before the listener and
        // broadcast teardown.
        unRegisterChannelBroadcast()
        val iYYChannelComponentApi = component?.componentManager?.getComponentApi(IYYChannelComponentApi::class.java)
        // Uses the component argument rather than the stored field, so the same component given to
        // bindComponent must be passed here.
        iYYChannelComponentApi?.removeJoinStatusListener(joinStatusListener)
        val key = roomInfoBroadcastKey
        if (key != null) {
            ALog.info(logTag, "onDestroy, unRegisterLiveRoomInfoBroadcast: $key")
            unRegisterLiveRoomInfoBroadcast(key)
        }
        // Listeners are dropped on unbind, so they must be added again after the next
        // bindComponent.
        listeners.clear()
        // Cleared last; from here on the join listener, getRoomInfoImmediately and the room-info
        // response callback return early.
        roomInfoComponent = null
    }

    companion object {
        private val logTag = RoomInfoTag.addPrefix("LiveRoomInfoImpl")
        /**
         * Broadcast timestamps no more than 5000 apart from the last accepted one are dropped; the
         * handler logs this value as milliseconds.
         */
        private const val MIN_ROOM_INFO_INTERVAL = 5 * 1000
    }
}
