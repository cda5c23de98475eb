/*
 * Talks to the channel signal layer through a SignalLauncher that attach takes from the host.
 * Attach also registers five broadcast callbacks, which release unregisters; before attach and
 * after release, send drops every request. join and the join answer move joinStatus through
 * JOINING to JOINED or back to UN_JOIN. pendingJoin decides whether a late answer still counts,
 * and a successful answer builds currentChannel and tells statusBridge. leave and doLeave reset
 * the cached channel state and notify the bridge and the handlers, while the other request methods
 * only translate a ChannelRequest into a protocol request.
 */
package tv.athena.live.channel.impl.ch

import androidx.collection.LongSparseArray
import com.garvato.core.channel.ChannelAdminListInfo
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelLoginUserPowerInfo
import com.garvato.core.channel.ChannelState
import com.garvato.core.channel.ChannelUserInfo
import com.yy.mobile.concrrent.ConcurrentLongSparseArray
import com.yy.mobile.sdkwrapper.valrelin.event.FetchPageSubChInfoEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.FetchSubChInfoEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.JoinResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.JoinTimeoutEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffnotifyEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineStatChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserStructEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SessUpdateUserPermEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SubChInfoChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelAdminListEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelUserStructByPosEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.UserPermissionsResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.UserRoleChangeEventArgs
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.easysignal.JobCallback
import tv.athena.easysignal.JobRequest
import tv.athena.easysignal.SignalLauncher
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.api.IChannelApi
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.channel.api.JoinStatus
import tv.athena.live.channel.api.listener.AbsChannelEventHandler
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.callback.RegCallbackHandler
import tv.athena.live.channel.callback.ReqCallbackHandler
import tv.athena.live.channel.impl.BaseFuncLifecycle
import tv.athena.live.channel.impl.IChannelStatusBridge
import tv.athena.live.channel.impl.IHostAbility
import tv.athena.live.channel.request.ChannelRequest
import tv.athena.live.channel.uitls.ParseEventUtil
import tv.athena.live.signalapi.entity.AthProtoEvent
import tv.athena.live.signalapi.entity.AthReportEvent
import tv.athena.live.signalapi.entity.AthSessEvent
import tv.athena.live.signalapi.entity.AthSessRequest
import tv.athena.live.signalapi.entity.AthSvcRequest

/**
 * Joins and leaves the channel over the signal launcher, keeps the current channel's caches and
 * reports join, leave and channel broadcasts to the handlers and, through the bridge, to the other
 * func APIs.
 */
class ChannelApiImpl(private val statusBridge: IChannelStatusBridge) : BaseFuncLifecycle(), IChannelApi {

    companion object {
        private const val TAG = "ch==ChannelApiImpl"
    }

    /**
     * Set in attach and cleared in release. While it is null, send logs and drops the job, so no
     * callback of that job is ever called.
     */
    private var launcher: SignalLauncher? = null
    /**
     * A copy-on-write list, so a handler may add or remove handlers while a dispatch loops over
     * it; the loop keeps going over the list as it was when the loop began.
     */
    private val eventHandlers = CopyOnWriteArrayList<AbsChannelEventHandler>()

    /**
     * Volatile because join, the join answer and doLeave write it, and getJoinStatus and hasJoined
     * read it, possibly on different threads. It goes from UN_JOIN to JOINING on join, and to
     * JOINED on a successful join answer. It goes back to UN_JOIN on any other answer that is not
     * dropped, on a join failure, or on doLeave.
     */
    @Volatile
    private var joinStatus = JoinStatus.UN_JOIN
    // The join the room waits for. A newer join or a leave replaces it; a replaced join's failure
    // (above all its request's timeout) is dropped, as ChannelProcessor drops its late answer.
    @Volatile
    private var pendingJoin: ChannelRequest.JoinRequest? = null
    /**
     * Replaced with a new object on a successful join and on doLeave and not changed in place
     * here, so a reference a caller got earlier keeps describing its own channel. leave treats a
     * topSid of 0 as no channel.
     */
    private var currentChannel = ChannelInfo()
    /**
     * The channel that the last doLeave replaced; null until the first doLeave.
     */
    private var lastChannel: ChannelInfo? = null
    /**
     * adminListInfo, userListInfo and forbiddenTextUids are single instances for the life of this
     * object. doLeave empties them in place, and the getters hand out these same instances, so a
     * caller holding one sees it emptied.
     */
    private val adminListInfo = ChannelAdminListInfo()
    private val loginUserPowerInfo = ChannelLoginUserPowerInfo()
    private val userListInfo = ConcurrentLongSparseArray<ChannelUserInfo>()
    private val forbiddenTextUids = ArrayList<Long>()
    /**
     * Stored for setOnTotalLineCount and its getter; doLeave sets it back to 0.
     */
    private var onTotalLineCount = 0
    // Never null while attached: ParseEventUtil reads the stored map after merging a push into it.
    private var subOnlineCountMap: TreeMap<Long, Int>? = TreeMap()

    // 20006: online count broadcast
    private val onlineStatCallback = object : RegCallbackHandler<AthSessEvent.ETSessOnlineCount>() {
        // Wraps the broadcast in the args type the handlers expect and lets ParseEventUtil process
        // it first. It then gives the same args object to every handler, so handlers run after
        // that processing. The other four broadcast callbacks follow the same order.
        override fun dispatchEvent(event: AthSessEvent.ETSessOnlineCount) {
            val args = OnlineStatChangeEventArgs(event.getTopSid(), event.getASid(), event.getCtx(), event.mSuccess,
                event.mErrId, event.mTotalCnt, event.mSidAndOnLineCntArray)
            ParseEventUtil.handleOnlineStatChange(args)
            eventHandlers.forEach { it.onOnlineStatChange(args) }
        }
    }

    // 20061: permission update of a user
    private val updateUserPermCallback = object : RegCallbackHandler<AthSessEvent.ETSessUpdateUserPerm>() {
        override fun dispatchEvent(event: AthSessEvent.ETSessUpdateUserPerm) {
            val args = SessUpdateUserPermEventArgs(event.mUid, event.getTopSid(), event)
            ParseEventUtil.handleSessUpdateUserPerm(args)
            eventHandlers.forEach { it.onSessUpdateUserPerm(args) }
        }
    }

    // 20045: the roles of a user (the signed-in one) in the channel's sub channels
    private val channelRolersCallback = object : RegCallbackHandler<AthSessEvent.ETSessChannelRolers>() {
        override fun dispatchEvent(event: AthSessEvent.ETSessChannelRolers) {
            val args = UserRoleChangeEventArgs(event.getTopSid(), event.getASid(), event.getCtx(), event.mUid,
                event.mTopSid, ParseEventUtil.toSubChannelRoles(event.mRolers))
            // The current sub channel is read when the broadcast arrives, so it follows the latest
            // join or doLeave.
            ParseEventUtil.handleUserRoleChange(args, currentChannel.subSid)
            eventHandlers.forEach { it.onUserRoleChange(args) }
        }
    }

    // 20016: a user kicked out of the channel (sid: the kicked uid, uid: the sub channel to go to)
    private val kickOffCallback = object : RegCallbackHandler<AthSessEvent.ETSessKickoff>() {
        override fun dispatchEvent(event: AthSessEvent.ETSessKickoff) {
            // A null reason becomes an empty string; Kotlin's String(ByteArray) decodes the bytes
            // as UTF-8.
            val args = KickOffnotifyEventArgs(event.getTopSid(), event.getASid(), event.getCtx(), event.admin, event.uid,
                event.sid, event.toCh, event.kickType, event.secs, String(event.reason ?: ByteArray(0)))
            ParseEventUtil.handleKickOffNotify(args)
            eventHandlers.forEach { it.onKickOffNotify(args) }
        }
    }

    // 20018: the signed-in user joined a channel on another device
    private val multiKickNtfCallback = object : RegCallbackHandler<AthSessEvent.ETSessMultiKickNtf>() {
        override fun dispatchEvent(event: AthSessEvent.ETSessMultiKickNtf) {
            // As with the kick-off, a null reason becomes an empty string.
            val args = MultiKickOffNotifyEventArgs(event.getTopSid(), event.getASid(), event.getCtx(), event.mUid, event.mUid,
                event.mSid, String(event.mReason ?: ByteArray(0)))
            ParseEventUtil.handleMultiKickOffNotify(args)
            eventHandlers.forEach { it.onMultiKickOffNotify(args) }
        }
    }

    /**
     * Must run before any request or broadcast can work. It takes the launcher from the host and
     * registers each callback under its broadcast id. If the host gives no launcher, the ?. calls
     * skip registration and later sends are dropped.
     */
    override fun attach(hostAbility: IHostAbility) {
        LogUtil.info(TAG, "onApiCreate")
        launcher = hostAbility.getSignalLauncher()
        launcher?.registerBroadcast(20006, onlineStatCallback)
        launcher?.registerBroadcast(20061, updateUserPermCallback)
        launcher?.registerBroadcast(20045, channelRolersCallback)
        launcher?.registerBroadcast(20016, kickOffCallback)
        launcher?.registerBroadcast(20018, multiKickNtfCallback)
    }

    /**
     * Unregisters the same ids and callbacks from the launcher that attach stored, then drops that
     * launcher, so later requests are logged and ignored. Handlers are cleared, while joinStatus,
     * currentChannel and the caches stay as they were.
     */
    override fun release() {
        LogUtil.info(TAG, "onApiDestroy")
        launcher?.unRegisterBroadcast(20006, onlineStatCallback)
        launcher?.unRegisterBroadcast(20061, updateUserPermCallback)
        launcher?.unRegisterBroadcast(20045, channelRolersCallback)
        launcher?.unRegisterBroadcast(20016, kickOffCallback)
        launcher?.unRegisterBroadcast(20018, multiKickNtfCallback)
        launcher = null
        eventHandlers.clear()
    }

    /**
     * Adding a handler the list already holds, by equals, does nothing, so each handler gets each
     * event once.
     */
    override fun addEventHandler(eventHandler: AbsChannelEventHandler) {
        if (!eventHandlers.contains(eventHandler)) {
            eventHandlers.add(eventHandler)
        }
    }

    override fun removeEventHandler(eventHandler: AbsChannelEventHandler) {
        eventHandlers.remove(eventHandler)
    }

    override fun clearEventHandler() {
        eventHandlers.clear()
    }

    /**
     * Sets JOINING and records the request as the pending join before sending, so from here on any
     * earlier join still in flight counts as replaced.
     */
    override fun join(request: ChannelRequest.JoinRequest, callback: ChannelCallback<JoinResult>?) {
        LogUtil.info(TAG, "join: $request")
        joinStatus = JoinStatus.JOINING
        pendingJoin = request
        val req = AthSessRequest.SessJoinReq(request.sid, request.sid, request.subSid, request.appJoinType)
        req.mBussiId = request.businessId
        // A null props map sends no props; otherwise each key and value is copied in index order,
        // from 0 to size minus 1.
        request.props?.let { props ->
            for (i in 0 until props.size()) {
                req.setProps(props.keyAt(i), props.valueAt(i))
            }
        }
        // If this object is not attached, send drops the job and neither method below runs, so the
        // caller's callback is not called and joinStatus stays JOINING.
        send(JobRequest(req, request.strategy), object : JobCallback<AthProtoEvent> {
            override fun onSuccess(result: AthProtoEvent?) {
                // A replaced join's answer is dropped unless it is a successful ETSessJoinRes.
                // Example: join A, then join B before A answers, so pendingJoin is B. A timeout or
                // a failed answer for A returns here. A successful ETSessJoinRes for A passes on
                // and sets currentChannel to A's sid and the status to JOINED, and B's own answer,
                // when it comes, decides the state after that.
                if (pendingJoin !== request && !(result is AthSessEvent.ETSessJoinRes && result.mSuccess)) {
                    LogUtil.warn(TAG, "join: drop, a newer join or a leave replaced it: $result")
                    return
                }
                // Exactly one of the three event slots of JoinResult is filled, chosen by the
                // event's type: join answer, multi-kick answer or timeout.
                val joinResult = when (result) {
                    is AthSessEvent.ETSessJoinRes -> JoinResult(request.operator, JoinResEventArgs(result.getTopSid(),
                        result.mAsid, result.getCtx(), result.mSuccess, result.mErrId, result.mRootSid,
                        result.mSubSid, result.mErrInfo), null, null)
                    is AthSessEvent.ETSessMultiKick -> JoinResult(request.operator, null, MultiKickOffResEventArgs(
                        result.getTopSid(), result.getASid(), result.getCtx(), result.mSid, result.mKickContext), null)
                    is AthReportEvent.ETReportTimeout -> JoinResult(request.operator, null, null, JoinTimeoutEventArgs())
                    else -> {
                        // This is the object's own onFailure. An unknown event, or a null result
                        // that matches no branch, goes through the same pending-join check and
                        // ends as a failure with code -1.
                        onFailure(-1, "unexpected join event: $result")
                        return
                    }
                }
                if (result is AthSessEvent.ETSessJoinRes && result.mSuccess) {
                    val info = ChannelInfo()
                    info.topSid = request.sid
                    // The server's sub channel wins when it is positive; otherwise the top sid is
                    // used. Example: joining sid 1000 with an answer whose mSubSid is 0 gives
                    // subSid 1000, and with mSubSid 2001 it gives 2001.
                    info.subSid = if (result.mSubSid > 0) result.mSubSid else request.sid
                    info.topASid = result.mAsid
                    info.channelState = ChannelState.In_Channel
                    // The new channel is stored before the status turns JOINED and before the
                    // bridge, the handlers and the callback are told, so each of them reads the
                    // joined channel.
                    currentChannel = info
                    joinStatus = JoinStatus.JOINED
                    statusBridge.onJoin(info)
                } else {
                    // A failed join answer, a multi-kick or a timeout all land here. The status
                    // returns to UN_JOIN, but the handlers and callback.onSuccess still get the
                    // JoinResult, so callers read its slots to tell success from failure.
                    joinStatus = JoinStatus.UN_JOIN
                }
                // ParseEventUtil handles the multi-kick answer before any handler sees the result.
                if (joinResult.kickoffRes != null) {
                    ParseEventUtil.handleMultiKickOffRes(joinResult.kickoffRes)
                }
                eventHandlers.forEach { it.onJoinResult(joinResult) }
                callback?.onSuccess(joinResult)
            }

            // Drops the failure, whatever its code, once the join was replaced. Otherwise the
            // status returns to UN_JOIN and only the caller's callback hears of it; the event
            // handlers are not told.
            override fun onFailure(code: Int, msg: String) {
                if (pendingJoin !== request) {
                    LogUtil.warn(TAG, "join failed: $code, $msg, dropped: a newer join or a leave replaced it")
                    return
                }
                LogUtil.error(TAG, "join failed: $code, $msg")
                joinStatus = JoinStatus.UN_JOIN
                callback?.onFailure(code, msg)
            }
        })
    }

    /**
     * Clears the pending join first, even when there is nothing to leave, so from now on a failure
     * of a join still in flight is dropped.
     */
    override fun leave() {
        pendingJoin = null
        val channel = currentChannel
        // With no current channel, nothing is sent, and joinStatus, the caches and the bridge are
        // left as they are.
        if (channel.topSid == 0L) {
            LogUtil.warn(TAG, "leave: ignore, no current channel")
            return
        }
        doLeave(channel.topSid)
    }

    /**
     * Sends the leave and resets local state straight away, without waiting for the answer. The
     * channel moves to lastChannel, the caches are emptied and the status becomes UN_JOIN; then
     * the bridge and after it the handlers get the sid. Unlike leave, it leaves pendingJoin as it
     * is.
     */
    override fun doLeave(sid: Long) {
        LogUtil.info(TAG, "doLeave: $sid")
        send(JobRequest(AthSessRequest.SessLeaveReq(sid)), DoLeaveCallback(sid, null))
        lastChannel = currentChannel
        currentChannel = ChannelInfo()
        joinStatus = JoinStatus.UN_JOIN
        adminListInfo.clear()
        userListInfo.clear()
        forbiddenTextUids.clear()
        onTotalLineCount = 0
        // A new map rather than clear(), so a map a caller got earlier from getSubOnlineCountMap
        // keeps the old channel's counts.
        subOnlineCountMap = TreeMap()
        statusBridge.onLeave(sid)
        eventHandlers.forEach { it.onChannelEvent(sid) }
    }

    /**
     * This and the request methods below only build the protocol request from the ChannelRequest,
     * keep its strategy and send it. The answer goes only to the callback, and no cached channel
     * state changes here, not even the sub channel after changeSubChannel.
     */
    override fun changeSubChannel(request: ChannelRequest.ChangeSubChannelRequest, callback: ChannelCallback<AthSessEvent.ETChangeFolderRes>?) {
        send(JobRequest(AthSessRequest.SessChangeSubChanReq(request.sid, request.subSid, request.passwd), request.strategy),
            ReqCallbackHandler(callback))
    }

    override fun changeUserRolesAndPerm(request: ChannelRequest.ChangeUserRolesAndPermRequest, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        val req = AthSessRequest.SessUpdateChannelRolerReq(request.topsid, request.subsid, request.uid, request.orignRoler, request.targetRoler)
        send(JobRequest(req, request.strategy), ReqCallbackHandler(callback))
    }

    override fun directKickOff(req: ChannelRequest.DirectKickOffReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        send(JobRequest(AthSessRequest.SessDirectKickOffReq(req.sid, req.subSid, req.beRemoved, req.secs, req.reason), req.strategy),
            ReqCallbackHandler(callback))
    }

    override fun kickToTopChannel(req: ChannelRequest.KickToTopChannelReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        send(JobRequest(AthSessRequest.SessKickOffReq(req.sid, req.subSid, req.beRemoved, req.secs, req.reason), req.strategy),
            ReqCallbackHandler(callback))
    }

    override fun queryAllChannelInfo(request: ChannelRequest.ChannelInfoRequest, callback: ChannelCallback<SubChInfoChangeEventArgs>?) {
        // With a null callback no JobCallback is passed along, so the answer is not handled here;
        // the other let-wrapped queries work the same way.
        send(JobRequest(AthSessRequest.SessGetChInfoReq(request.topsid), request.strategy), callback?.let { QueryAllChannelInfoCallback(it) })
    }

    override fun queryBulletin(request: ChannelRequest.GetBulletinRequest) {
        // Sent with no callback, so nothing in this class receives the answer.
        send(JobRequest(AthSvcRequest.SvcBulletinServiceReq(request.sid, request.subSid), request.strategy), null)
    }

    override fun queryOnlineCount(request: ChannelRequest.OnlineCountRequest, callback: ChannelCallback<OnlineStatChangeEventArgs>?) {
        send(JobRequest(AthSessRequest.SessOnlineReq(request.sid, request.rootSid), request.strategy), callback?.let { QueryOnlineCountCallback(it) })
    }

    override fun queryPageSubChannelInfo(request: ChannelRequest.PageSubChannelInfoRequest, callback: ChannelCallback<FetchPageSubChInfoEventArgs>?) {
        send(JobRequest(AthSessRequest.SessChInfoPagingReq(request.topsid, request.page, request.extend), request.strategy),
            callback?.let { QueryPageSubChannelInfoCallback(it) })
    }

    override fun querySubChannelAdminList(request: ChannelRequest.PullSubChAdminReq, callback: ChannelCallback<SubChannelAdminListEventArgs>?) {
        // Here a handler is always passed and the null callback is checked inside it, unlike in
        // the let-wrapped queries.
        send(JobRequest(AthSessRequest.SessPullSubChAdminReq(request.topsid, request.subSids), request.strategy),
            object : ReqCallbackHandler<AthSessEvent.ETSubChAdminList>() {
                override fun notifySuccess(result: AthSessEvent.ETSubChAdminList) {
                    callback?.onSuccess(SubChannelAdminListEventArgs(result.getTopSid(), result.getASid(), result.getCtx(), result.topsid, result.admin))
                }

                override fun notifyFailure(i: Int, s: String?) {
                    callback?.onFailure(i, s)
                }
            })
    }

    override fun querySubChannelInfo(request: ChannelRequest.SubChannelInfoRequest, callback: ChannelCallback<FetchSubChInfoEventArgs>?) {
        send(JobRequest(AthSessRequest.SessGetSubChInfoReq(request.topsid, request.sids, request.all, request.keys), request.strategy),
            object : ReqCallbackHandler<AthSessEvent.ETGetSubChInfoKeyVal>() {
                override fun notifySuccess(result: AthSessEvent.ETGetSubChInfoKeyVal) {
                    callback?.onSuccess(FetchSubChInfoEventArgs(result.getTopSid(), result.getASid(), result.getCtx(),
                        ParseEventUtil.toChannelStructInfos(result.chInfos)))
                }

                override fun notifyFailure(i: Int, s: String?) {
                    callback?.onFailure(i, s)
                }
            })
    }

    @Deprecated("\u4e0d\u51c6\u786e\uff0c\u8bf7\u4f7f\u7528queryUserInfoListV2")
    override fun queryUserInfoList(request: ChannelRequest.QueryUserInfoRequest, callback: ChannelCallback<QueryUserStructEventArgs>?) {
        // Forwards unchanged to queryUserInfoListV2, so both give the same answer.
        queryUserInfoListV2(request, callback)
    }

    override fun queryUserInfoListV2(request: ChannelRequest.QueryUserInfoRequest, callback: ChannelCallback<QueryUserStructEventArgs>?) {
        val req = AthSessRequest.SessUinfoReq()
        req.setSid(request.sid)
        req.uids = request.uids
        send(JobRequest(req, request.strategy), object : ReqCallbackHandler<AthSessEvent.ETSessUInfo>() {
            override fun notifySuccess(result: AthSessEvent.ETSessUInfo) {
                callback?.onSuccess(QueryUserStructEventArgs(result.getTopSid(), result.getASid(), result.getCtx(),
                    ParseEventUtil.toChannelUserStructs(result.uinfos)))
            }

            override fun notifyFailure(i: Int, s: String?) {
                callback?.onFailure(i, s)
            }
        })
    }

    @Deprecated("\u4e0d\u51c6\u786e\uff0c\u8bf7\u4f7f\u7528queryUserInfoListV2")
    override fun queryUserInfoPageList(request: ChannelRequest.QueryUserInfoPageRequest, callback: ChannelCallback<SubChannelUserStructByPosEventArgs>?) {
        // Unlike queryUserInfoList, this method keeps its own paged request by subSid, pos and
        // num.
        val req = AthSessRequest.SessUinfoPageReq(request.subSid, request.pos, request.num)
        req.setSid(request.topSid)
        send(JobRequest(req, request.strategy), object : ReqCallbackHandler<AthSessEvent.ETSessUInfoPage>() {
            override fun notifySuccess(result: AthSessEvent.ETSessUInfoPage) {
                callback?.onSuccess(SubChannelUserStructByPosEventArgs(result.getTopSid(), result.getASid(), result.getCtx(),
                    result.subSid, result.pos, ParseEventUtil.toChannelUserStructs(result.uinfos)))
            }

            override fun notifyFailure(i: Int, s: String?) {
                callback?.onFailure(i, s)
            }
        })
    }

    override fun queryUserPermissions(request: ChannelRequest.UserPermissionsRequest, callback: ChannelCallback<UserPermissionsResEventArgs>?) {
        send(JobRequest(AthSessRequest.SessGetUserPermReq(request.topsid, request.uid), request.strategy),
            callback?.let { QueryUserPermissionsCallback(it) })
    }

    override fun requestChInfoUpdate(request: ChannelRequest.UpdateChInfoReq) {
        val req = AthSessRequest.SessUpdateChInfoReq(request.topSid, request.subSid)
        request.mProps?.forEach { (key, value) -> req.setProps(key, value) }
        // The request's ctx travels as the job's tag, and no callback is passed.
        send(JobRequest(req, request.strategy).also { it.tag = request.ctx }, null)
    }

    override fun requestSendBroadcastText(request: ChannelRequest.SendBroadcastTextReq) {
        // A null roleMask is sent as 0.
        val req = AthSvcRequest.SvcBroadcastTextByServiceReq(request.data, request.roleMask ?: 0L, request.subSids)
        request.extInfoMap?.forEach { (type, data) -> req.setExtInfo(type, data.toByteArray()) }
        send(JobRequest(req, request.strategy), null)
    }

    override fun requestSessAdminModChorusMic(request: ChannelRequest.SessAdminModChorusMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        val req = AthSessRequest.SessAdminModChorusMic(request.topSid)
        req.bAdd = request.add
        req.invitee = request.invitee
        req.micFirst = request.micFirst
        // The context travels as the tag here too, as in requestChInfoUpdate, but the answer
        // reaches the callback.
        send(JobRequest(req, request.strategy).also { it.tag = request.context }, ReqCallbackHandler(callback))
    }

    override fun subSessBroadcastReq(req: ChannelRequest.SubBroadcastReq) {
        send(JobRequest(AthSessRequest.SessSubBroadcastReq(req.sid, req.isSub, req.svcType), req.strategy), null)
    }

    override fun subSvcBroadcastReq(req: ChannelRequest.SubSvcBroadcastReq) {
        // isSub picks a subscribe request or a cancel request for the same appids.
        val svcReq = if (req.isSub) AthSvcRequest.SvcSubscribeReq(req.appids) else AthSvcRequest.SvcCancelSubscribeReq(req.appids)
        send(JobRequest(svcReq, req.strategy), null)
    }

    override fun transmitDataViaSignalTunel(request: ChannelRequest.TransmitDataViaSignalTunelReq) {
        // The target sid is the current channel's topSid at the time of the call, not one taken
        // from the request. Before a join or after doLeave, it is whatever the empty ChannelInfo
        // holds.
        val sid = currentChannel.topSid
        send(JobRequest(AthSessRequest.SessTransmitData(sid, request.dstSrvName, false, request.uri, request.payload), request.strategy), null)
    }

    override fun getChannelSitOwner(): Long = currentChannel.sitOwner

    override fun getCurrentChannel(): ChannelInfo? = currentChannel

    override fun getCurrentChannelAdminListInfo(): ChannelAdminListInfo? = adminListInfo

    override fun getCurrentChannelLoginUserPowerInfo(): ChannelLoginUserPowerInfo? = loginUserPowerInfo

    override fun getCurrentChannelUserListInfo(): LongSparseArray<ChannelUserInfo>? = userListInfo

    override fun getForbiddenTextUids(): ArrayList<Long>? = forbiddenTextUids

    override fun getJoinStatus(): JoinStatus? = joinStatus

    override fun getLastChannelInfo(): ChannelInfo? = lastChannel

    override fun getOnTotalLineCount(): Int = onTotalLineCount

    override fun setOnTotalLineCount(count: Int) {
        onTotalLineCount = count
    }

    override fun getSubOnlineCountMap(): TreeMap<Long, Int>? = subOnlineCountMap

    /**
     * Whatever is set here, including null, is replaced by a new empty map on the next doLeave.
     */
    override fun setSubOnlineCountMap(map: TreeMap<Long, Int>?) {
        subOnlineCountMap = map
    }

    /**
     * True from a successful join answer until the next join call, doLeave, or a later answer or
     * failure that is not dropped.
     */
    override fun hasJoined(): Boolean = joinStatus == JoinStatus.JOINED

    private fun send(job: JobRequest, callback: JobCallback<AthProtoEvent>?) {
        // Copied into a local so the null check and the call use the same reference; Kotlin cannot
        // smart-cast the mutable property.
        val launcher = launcher
        if (launcher == null) {
            LogUtil.warn(TAG, "send: ignore, not attached, req=${job.req}")
            return
        }
        launcher.sendRequest(job, callback)
    }
}
