/*
 * Implements the microphone-queue API of a live channel, covering outbound requests and inbound
 * queue events. Each request method wraps its arguments in a session request inside a JobRequest.
 * It then sends that through the signal launcher obtained from the host, with the caller's
 * callback wrapped in a ReqCallbackHandler. Inbound mic broadcasts arrive on micEventCallback, are
 * dropped unless they belong to the current sub-channel, are converted to an event-args type and
 * are handed to every registered handler. attach must run first, because every send goes through
 * signalLauncher?, which is null until then and again after release; onJoin sets the channel info
 * that gates broadcasts and onLeave clears it.
 */
package tv.athena.live.channel.impl.linkmic

import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusAdd2QueueAndChorusEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusAddEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusBatchAddEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusBatchLeaveEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusDoubleTimeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusForbiddenEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusInvitedEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusKickAllEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusKickEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusLimitedEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusListChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusMoveEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusMuteEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusOperFailedEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusPullPeopleEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusReplyInvitedEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusSyncEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTimeoutEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTopLeaveEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTurnEventArgs
import com.garvato.core.channel.ChannelInfo
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.easysignal.JobRequest
import tv.athena.easysignal.SignalLauncher
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.api.IMicApi
import tv.athena.live.channel.api.listener.AbsMicEventHandler
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.callback.RegCallbackHandler
import tv.athena.live.channel.callback.ReqCallbackHandler
import tv.athena.live.channel.impl.BaseFuncLifecycle
import tv.athena.live.channel.impl.IHostAbility
import tv.athena.live.channel.request.ChannelRequest
import tv.athena.live.signalapi.entity.AthSessEvent
import tv.athena.live.signalapi.entity.AthSessMicEvent
import tv.athena.live.signalapi.entity.AthSessRequest

/**
 * 功能：麦序相关的api
 */
class MicApiImpl : BaseFuncLifecycle(), IMicApi {

    /**
     * Holds the tag used by all class-level log lines; the query callback below logs under its own
     * tag instead.
     */
    companion object {
        const val LOG_TAG = "ch=MicApiImpl"
    }

    // 私有的属性
    private var signalLauncher: SignalLauncher? = null


    // 基本信息属性
    private var channelInfo: ChannelInfo? = null


    // 业务事件回调列表
    private val eventHandlers = CopyOnWriteArrayList<AbsMicEventHandler>()


    /**
     * Broadcast receiver for mic events. attach registers this exact instance under broadcast type
     * 20002 and release unregisters the same instance, so the field must stay one stable object
     * for the unregister to match.
     */
    private val micEventCallback = object : RegCallbackHandler<AthSessMicEvent.ETSessMic>() {

        // Filters by sub-channel, converts the typed session event into its matching event-args
        // object and delivers that single object to each registered handler in list order.
        override fun dispatchEvent(et: AthSessMicEvent.ETSessMic) {
            LogUtil.info(LOG_TAG, "mMicEventCallback: ${eventHandlers.size}, et = $et")
            // curSid is null before onJoin and after onLeave, so every broadcast is discarded in
            // those windows. Example: with subSid 100, an event with channelId 100 passes, while
            // one with channelId 200 is logged and dropped.
            val curSid = channelInfo?.subSid
            val eventSid = et.channelId
            if (curSid == null || eventSid != curSid) {
                LogUtil.warn(LOG_TAG, "MicEvent: ignore, not match cur sid: from=${et.channelId},cur =$curSid")
                return
            }
            // Every branch copies the shared fields topSid, aSid, ctx, channelId, mMicEvtType,
            // micList and mutiMicList, then appends the fields specific to that event. Kotlin
            // takes the first matching `is` branch. Any subtype not listed falls to the else
            // branch and becomes a plain MicStatusChangeEventArgs carrying only the shared fields,
            // so no event is lost, only its extra data.
            val eventArgs = when (et) {
                is AthSessMicEvent.ETSessMicSync ->
                    MicStatusSyncEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList)
                is AthSessMicEvent.ETSessMicDisable -> MicStatusForbiddenEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.adminUid, et.isDisable)
                is AthSessMicEvent.ETSessMicDrag -> MicStatusPullPeopleEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.adminUid, et.uid)
                is AthSessMicEvent.ETSessMicLeave -> MicStatusBatchLeaveEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.uids)
                is AthSessMicEvent.ETSessMicAdd -> MicStatusAddEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.uid)
                is AthSessMicEvent.ETSessMicAddBatch -> MicStatusBatchAddEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.uids)
                is AthSessMicEvent.ETSessMicKick -> MicStatusKickEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.adminUid, et.uid)
                is AthSessMicEvent.ETSessMicKickAll -> MicStatusKickAllEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.adminUid)
                is AthSessMicEvent.ETSessMicDoubleTime -> MicStatusDoubleTimeEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.adminUid, et.uid, et.time)
                is AthSessMicEvent.ETSessMicMute -> MicStatusMuteEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.uid, et.isMute, et.time)
                is AthSessMicEvent.ETSessMicMove -> MicStatusMoveEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.uid, et.isDown)
                is AthSessMicEvent.ETSessMicTurn -> MicStatusTurnEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.uid, et.time)
                is AthSessMicEvent.ETSessMicTimeout -> MicStatusTimeoutEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.uid)
                is AthSessMicEvent.ETSessMicChange -> MicStatusListChangeEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList)
                is AthSessMicEvent.ETSessMicMutiInvite -> MicStatusInvitedEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.uid)
                is AthSessMicEvent.ETSessMicReplyMutiInvi -> MicStatusReplyInvitedEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.uid, et.accept)
                is AthSessMicEvent.ETSessMicOverMutiMicLimit -> MicStatusLimitedEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.first)
                is AthSessMicEvent.ETSessMicTopMutiMicLeave -> MicStatusTopLeaveEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.first)
                is AthSessMicEvent.ETSessMicOperaFailed -> MicStatusOperFailedEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.res, et.cmd)
                is AthSessMicEvent.ETSessMicAdd2ndQueueAndChorus -> MicStatusAdd2QueueAndChorusEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList, et.admin, et.uid, et.time)
                else -> MicStatusChangeEventArgs(et.topSid, et.aSid, et.ctx, et.channelId, et.mMicEvtType, et.micList, et.mutiMicList)
            }
            LogUtil.info(LOG_TAG, "mMicEventCallback: eventArgs = $eventArgs")
            // CopyOnWriteArrayList iterates over a snapshot, so a handler that adds or removes
            // handlers during this call does not change who receives the current event; the change
            // applies from the next event.
            eventHandlers.forEach { eh ->
                eh.onMicStatusChange(eventArgs)
            }

        }
    }

    /**
     * Sends topSid, uid and time as given. If attach has not run or release has already run, the
     * launcher is null, nothing is sent and the callback is never invoked; the same holds for
     * every request method below.
     */
    override fun add2ndQueueAndChorusReq(req: ChannelRequest.Add2ndQueueAndChorusReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "add2ndQueueAndChorusReq: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessAdd2ndQueueAndChorusReq(req.topSid, req.uid, req.time))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * The contains check keeps a handler from being listed twice, so each handler gets each event
     * once. Duplicates are judged by the handler's equals.
     */
    override fun addEventHandler(handler: AbsMicEventHandler) {
        LogUtil.info(LOG_TAG, "addEventHandler: $handler")
        if (!eventHandlers.contains(handler)) {
            eventHandlers.add(handler)
        }
    }

    /**
     * Builds the same request type as inviteModChorusMic; only bAdd=false differs. invitedUid goes
     * into micFirst and inviteeUid into invitee, exactly as in the invite path.
     */
    override fun cancelModChorusMic(req: ChannelRequest.CancelModChorusMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "cancelModChorusMic: req=$req")
        val athReq = AthSessRequest.SessInviteModChorusMic(req.topSid)
        athReq.micFirst = req.invitedUid
        athReq.invitee = req.inviteeUid
        athReq.bAdd = false
        signalLauncher?.sendRequest(JobRequest(athReq), ReqCallbackHandler(callback))
    }

    /**
     * Sends the disable flag from the request for the whole top channel, not for a single user.
     */
    override fun changeMicStatus(req: ChannelRequest.ChangeMicStatusReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "changeMicStatus: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessMicDisableReq(req.topSid, req.disable))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * After clearing, broadcasts are still filtered and converted but reach no one until a handler
     * is added again.
     */
    override fun clearEventHandler() {
        LogUtil.info(LOG_TAG, "clearEventHandler")
        eventHandlers.clear()
    }

    /**
     * Asks the server to pull the given uid onto the mic in topSid.
     */
    override fun dragOnMic(req: ChannelRequest.DragOnMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "dragOnMic: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessMicTuorenReq(req.topSid, req.uid))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * Same construction as cancelModChorusMic with bAdd=true, so one server request type carries
     * both add and remove.
     */
    override fun inviteModChorusMic(req: ChannelRequest.InviteModChorusMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "inviteModChorusMic: req=$req")
        val athReq = AthSessRequest.SessInviteModChorusMic(req.topSid)
        athReq.micFirst = req.invitedUid
        athReq.invitee = req.inviteeUid
        athReq.bAdd = true
        signalLauncher?.sendRequest(JobRequest(athReq), ReqCallbackHandler(callback))
    }

    /**
     * Only topSid is sent; the request itself names no user.
     */
    override fun joinMic(req: ChannelRequest.JoinMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "joinMic: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessMicJoinReq(req.topSid))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * Removes the given uid from the mic in topSid.
     */
    override fun kickOffMic(req: ChannelRequest.KickOffMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "kickOffMic: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessMicKickOffReq(req.topSid, req.uid))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * Like joinMic, carries only topSid and no uid.
     */
    override fun leaveMic(req: ChannelRequest.LeaveMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "leaveMic: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessMicLeaveReq(req.topSid))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * is_down selects the direction the given uid is moved within the queue; the flag is forwarded
     * unchanged.
     */
    override fun micMoveQueue(req: ChannelRequest.MicMoveQueueReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "micMoveQueue: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessMoveQueueReq(req.topSid, req.is_down, req.uid))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * Sends the uid to be moved to the top of the queue in topSid.
     */
    override fun micMoveTop(req: ChannelRequest.MicMoveTopReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "micMoveTop: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessMicMoveTopReq(req.topSid, req.uid))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * Forwards isMute for topSid; no uid is included.
     */
    override fun micMute(req: ChannelRequest.MicMuteReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "micMute: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessMicMuteReq(req.topSid, req.isMute))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * Unlike the other requests, this one uses a handler typed on ETSessMicSync, so the reply is
     * converted to MicStatusSyncEventArgs with the same seven fields the broadcast sync branch
     * uses. The reply is not checked against the current sub-channel.
     */
    override fun queryMicList(req: ChannelRequest.MicListReq, callback: ChannelCallback<MicStatusSyncEventArgs>?) {
        LogUtil.info(LOG_TAG, "sendOneChat: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessGetMicListReq(req.topSid))
        val reqCallback = object : ReqCallbackHandler<AthSessMicEvent.ETSessMicSync>() {

            // Passes the converted list to the caller only; registered event handlers do not see
            // query results.
            override fun notifySuccess(et: AthSessMicEvent.ETSessMicSync) {
                val eventArgs = MicStatusSyncEventArgs(
                        et.topSid,
                        et.aSid,
                        et.ctx,
                        et.channelId,
                        et.mMicEvtType,
                        et.micList,
                        et.mutiMicList)
                LogUtil.info("ReqCallbackHandler", "queryMicList.onResponse: $eventArgs")
                callback?.onSuccess(eventArgs)
            }

            // On failure only a log line is written; the caller's callback receives no call for
            // this case.
            override fun notifyFailure(code: Int, desc: String?) {
                LogUtil.info("ReqCallbackHandler", "queryMicList.onFailure: $code, $desc")
            }
        }
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * Removing a handler that was never added leaves the list unchanged.
     */
    override fun removeEventHandler(handler: AbsMicEventHandler) {
        LogUtil.info(LOG_TAG, "removeEventHandler: $handler")
        eventHandlers.remove(handler)
    }

    /**
     * The sid is set through setSid rather than a constructor argument, and the answering uid goes
     * into micFirst.
     */
    override fun responseLinkMicReq(req: ChannelRequest.ResponseLinkMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "responseLinkMicReq: req=$req")
        val athReq = AthSessRequest.SessInviteChorusMicRes()
        athReq.setSid(req.topSid)
        athReq.micFirst = req.uid
        // The boolean is encoded as an int: isAccept true gives res=1 and false gives res=0.
        if (req.isAccept) {
            athReq.res = 1
        } else {
            athReq.res = 0
        }
        signalLauncher?.sendRequest(JobRequest(athReq), ReqCallbackHandler(callback))
    }

    /**
     * Sends only topSid; the target and duration come from the server side, since neither is
     * included here.
     */
    override fun setMicDoubleTime(req: ChannelRequest.MicDoubleTimeReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "setMicDoubleTime: req=$req")
        // Wraps the top-channel id in a SessMicDoubleTimeReq.
        val jobReq = JobRequest(AthSessRequest.SessMicDoubleTimeReq(req.topSid))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * Sends uid and time in a SessAdd2TopFirstReq, so setting the top queue time also targets a
     * specific user.
     */
    override fun setTopQueueTime(req: ChannelRequest.SetTopQueueTimeReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info(LOG_TAG, "setTopQueueTime: req=$req")
        val jobReq = JobRequest(AthSessRequest.SessAdd2TopFirstReq(req.topSid, req.uid, req.time))
        val reqCallback = ReqCallbackHandler(callback)
        signalLauncher?.sendRequest(jobReq, reqCallback)
    }

    /**
     * The stored info's subSid is what dispatchEvent compares against each broadcast's channelId.
     * Passing null here makes every later broadcast be dropped.
     */
    override fun onJoin(channelInfo: ChannelInfo?) {
        LogUtil.info(LOG_TAG, "onJoin")
        this.channelInfo = channelInfo
    }

    /**
     * Takes the launcher from the host and registers for mic broadcasts. Until this runs, every
     * request method is a no-op.
     */
    override fun attach(host: IHostAbility) {
        LogUtil.info(LOG_TAG, "onApiCreate")
        signalLauncher = host.getSignalLauncher()
        // 20002: mic event broadcast type
        signalLauncher?.registerBroadcast(20002, micEventCallback)
    }

    /**
     * Unregisters before clearing the reference, since the unregister call needs the launcher.
     * Handlers and channelInfo are left as they are.
     */
    override fun release() {
        LogUtil.info(LOG_TAG, "onApiDestroy")
        signalLauncher?.unRegisterBroadcast(20002, micEventCallback)
        signalLauncher = null
    }

    /**
     * The sid argument is ignored. Clearing channelInfo makes dispatchEvent drop all later
     * broadcasts until the next onJoin.
     */
    override fun onLeave(sid: Long?) {
        LogUtil.info(LOG_TAG, "onLeave")
        channelInfo = null
    }

}
