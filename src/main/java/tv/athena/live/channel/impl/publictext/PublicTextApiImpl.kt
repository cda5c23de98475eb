/*
 * Connects channel public-text features to a SignalLauncher that it gets from the host. attach
 * stores the launcher and registers six broadcast callbacks. Each callback copies the incoming
 * AthSessEvent into an event-args object, sometimes runs it through ParseEventUtil first, and
 * hands it to every registered AbsPublicTextEventHandler. Outgoing operations build AthSessRequest
 * or AthSvcRequest objects from ChannelRequest data and send them through the launcher; some
 * attach a ReqCallbackHandler for the result. While launcher is null, before attach or after
 * release, every request is skipped silently.
 */
package tv.athena.live.channel.impl.publictext

import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUsersInSpeakWhiteListEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitTextEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitUserEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserForbiddenResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelMsgEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SendMsgResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelForbiddenListResEventArgs
import com.garvato.core.channel.ChannelInfo
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.easysignal.JobRequest
import tv.athena.easysignal.SignalLauncher
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.api.IPublicTextApi
import tv.athena.live.channel.api.listener.AbsPublicTextEventHandler
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.callback.RegCallbackHandler
import tv.athena.live.channel.callback.ReqCallbackHandler
import tv.athena.live.channel.impl.BaseFuncLifecycle
import tv.athena.live.channel.impl.IHostAbility
import tv.athena.live.channel.request.ChannelRequest
import tv.athena.live.channel.uitls.ParseEventUtil
import tv.athena.live.signalapi.entity.AthSessEvent
import tv.athena.live.signalapi.entity.AthSessRequest
import tv.athena.live.signalapi.entity.AthSvcRequest

/**
 * onJoin and onLeave only log, so handler registrations and broadcast subscriptions persist across
 * channel joins and leaves until release is called.
 */
internal class PublicTextApiImpl : BaseFuncLifecycle(), IPublicTextApi {

    companion object {
        private const val tag = "ch=PublicTextApiImpl"
    }

    /**
     * Set by attach and cleared by release. Every send uses a safe call, so while it is null
     * nothing is sent and a supplied ChannelCallback is never invoked.
     */
    private var launcher: SignalLauncher? = null

    /**
     * CopyOnWriteArrayList lets the callbacks iterate with forEach while handlers are added or
     * removed on another thread. Each dispatch works on a snapshot taken when its iteration
     * starts, so a handler removed mid-dispatch may still receive that one event.
     */
    private val eventHandlers: CopyOnWriteArrayList<AbsPublicTextEventHandler> = CopyOnWriteArrayList()

    /**
     * Turns a send-text result broadcast into SendMsgResEventArgs and notifies every handler
     * through onSendMsgRes.
     */
    private val sendTextResultCallback = object : RegCallbackHandler<AthSessEvent.ETTextChatSvcResultRes>() {
        override fun dispatchEvent(et: AthSessEvent.ETTextChatSvcResultRes) {
            LogUtil.info("ch=PublicTextApiImpl", "mSendTextResultEventCallback: ${eventHandlers.size}, et = $et")
            // The text is read from the props entry with key 6 and decoded as UTF-8. When props is
            // null or that lookup yields null, an empty byte array is used, so textContent becomes
            // an empty string instead of failing.
            val textContent = String(et.props?.getStrVal(6) ?: "".toByteArray(), charset("utf-8"))
            val eventArgs = SendMsgResEventArgs(et.topSid, et.aSid, et.ctx, et.topSid, et.sid,
                    et.uid, textContent, et.reason, ParseEventUtil.toChatMsgResProps(et.props))
            LogUtil.info("ch=PublicTextApiImpl", "mSendTextResultEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { it.onSendMsgRes(eventArgs) }
        }
    }

    /**
     * Copies an incoming channel text message field by field into ReceiveChannelMsgEventArgs.
     * Unlike the send-result path, et.text is passed on without any byte decoding.
     */
    private val textEventCallback = object : RegCallbackHandler<AthSessEvent.ETSessOnText>() {
        override fun dispatchEvent(et: AthSessEvent.ETSessOnText) {
            LogUtil.info("ch=PublicTextApiImpl", "mTextEventCallback: ${eventHandlers.size}, et = $et")
            val eventArgs = ReceiveChannelMsgEventArgs(et.topSid, et.aSid, et.ctx, et.sid,
                    et.uid, et.uuid, et.nickname, et.text, et.timestamp, et.bdMCastId, et.extInfo)
            LogUtil.info("ch=PublicTextApiImpl", "mTextEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { it.onReceiveChannelMsg(eventArgs) }
        }
    }

    /**
     * Handles a broadcast about disabling a user's voice or text. mReason arrives as bytes and is
     * decoded as UTF-8 before ForbitUserEventArgs is built.
     */
    private val disableVoiceTextCallback = object : RegCallbackHandler<AthSessEvent.ETSessDisableVoiceText>() {
        override fun dispatchEvent(event: AthSessEvent.ETSessDisableVoiceText) {
            LogUtil.info("ch=PublicTextApiImpl", "mDisableVoiceTextEventCallback: ${eventHandlers.size}, et = $event")
            val reason = String(event.mReason, Charset.forName("utf-8"))
            val eventArgs = ForbitUserEventArgs(event.topSid, event.aSid, event.ctx, event.mAdmin,
                    event.mUid, event.mTopSid, event.mSubSid, event.mType, event.mDisable, reason)
            // ParseEventUtil receives the args before any listener does, so its processing always
            // precedes every onForbitUser call for this event.
            ParseEventUtil.handleForbitUser(eventArgs)
            LogUtil.info("ch=PublicTextApiImpl", "mDisableVoiceTextEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { it.onForbitUser(eventArgs) }
        }
    }

    /**
     * Follows the same order of build, ParseEventUtil, then fan-out, here carrying mAdmin, the two
     * channel ids and mStatus into ForbitTextEventArgs.
     */
    private val channelTextEnableCallback = object : RegCallbackHandler<AthSessEvent.ETSessSetChannelText>() {
        override fun dispatchEvent(et: AthSessEvent.ETSessSetChannelText) {
            LogUtil.info("ch=PublicTextApiImpl", "mChannelTextEnableEventCallback: ${eventHandlers.size}, et = $et")
            val eventArgs = ForbitTextEventArgs(et.topSid, et.aSid, et.ctx, et.mAdmin,
                    et.mTopSid, et.mSubSid, et.mStatus)
            ParseEventUtil.handleForbitText(eventArgs)
            LogUtil.info("ch=PublicTextApiImpl", "mChannelTextEnableEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { it.onForbitText(eventArgs) }
        }
    }

    /**
     * Builds ChangeUsersInSpeakWhiteListEventArgs from mUids and mSet, runs
     * handleSpeakWhiteListChange, then notifies handlers in that order.
     */
    private val channelVoiceEnableCallback = object : RegCallbackHandler<AthSessEvent.ETSessSetUserSpeakable>() {
        override fun dispatchEvent(et: AthSessEvent.ETSessSetUserSpeakable) {
            LogUtil.info("ch=PublicTextApiImpl", "mChannelVoiceEnableEventCallback: ${eventHandlers.size}, et = $et")
            val eventArgs = ChangeUsersInSpeakWhiteListEventArgs(et.topSid, et.aSid, et.ctx, et.mAdmin,
                    et.mUids, et.mTopSid, et.mSubSid, et.mSet)
            ParseEventUtil.handleSpeakWhiteListChange(eventArgs)
            LogUtil.info("ch=PublicTextApiImpl", "mChannelVoiceEnableEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { it.onChangeUsersInSpeakWhiteList(eventArgs) }
        }
    }

    /**
     * Hands the raw session event to handlers with no wrapping and no ParseEventUtil step.
     * queryHistoryMessageText and requestHistoryMsgWithCount pass no callback, so handlers receive
     * history responses here through onSessHistoryTextChatRes.
     */
    private val historyTextChatResCallback = object : RegCallbackHandler<AthSessEvent.ETSessHistoryTextChatRes>() {
        override fun dispatchEvent(et: AthSessEvent.ETSessHistoryTextChatRes) {
            LogUtil.info("ch=PublicTextApiImpl", "mHistoryTextChatResCallback: $et")
            eventHandlers.forEach { it.onSessHistoryTextChatRes(et) }
        }
    }

    /**
     * Adding a handler that is already present does nothing, so each handler is called at most
     * once per event.
     */
    override fun addEventHandler(handler: AbsPublicTextEventHandler) {
        LogUtil.info("ch=PublicTextApiImpl", "addEventHandler: $handler, size=${eventHandlers.size}")
        if (!eventHandlers.contains(handler)) {
            eventHandlers.add(handler)
        }
    }

    /**
     * Only logs. Joining a channel does not reset handlers or broadcast registrations.
     */
    override fun onJoin(info: ChannelInfo?) {
        LogUtil.info("ch=PublicTextApiImpl", "onJoin")
    }

    /**
     * Drops all listeners but keeps the broadcast registrations. Events still arrive and are
     * dispatched to an empty list until handlers are added again.
     */
    override fun clearEventHandler() {
        LogUtil.info("ch=PublicTextApiImpl", "clearEventHandler")
        eventHandlers.clear()
    }

    /**
     * The caller's callback, which may be null, is wrapped in a ReqCallbackHandler so the launcher
     * can report the ERequestOperRes result to it. request.strategy goes into the JobRequest
     * unchanged.
     */
    override fun disableSubChannelText(request: ChannelRequest.DisableSubChannelTextRequest, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info("ch=PublicTextApiImpl", "disableSubChannelText: req=$request")
        val req = AthSessRequest.SessSubChannelTextCtrlReq(request.sid, request.subSid, request.textCtrl)
        launcher?.sendRequest(JobRequest(req, request.strategy), ReqCallbackHandler(callback))
    }

    /**
     * Follows the same pattern as disableSubChannelText, with disable, beOperated and reason
     * copied into the session request as given.
     */
    override fun disableUserText(request: ChannelRequest.DisableTextRequest, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?) {
        LogUtil.info("ch=PublicTextApiImpl", "disableUserText: req=$request")
        val req = AthSessRequest.SessDisableUserTextReq(request.sid, request.subSid, request.disable, request.beOperated, request.reason)
        launcher?.sendRequest(JobRequest(req, request.strategy), ReqCallbackHandler(callback))
    }

    /**
     * Sent without a strategy or callback. Any reply reaches callers only through
     * historyTextChatResCallback.
     */
    override fun queryHistoryMessageText(req: ChannelRequest.HistoryMessageTextReq) {
        LogUtil.info("ch=PublicTextApiImpl", "queryHistoryMessageText: req=$req")
        launcher?.sendRequest(JobRequest(AthSvcRequest.SvcHistoryTextChatReq(req.topsid, req.subSid)))
    }

    /**
     * The anonymous handler is built without the caller's callback and overrides only
     * notifySuccess, so this code forwards only successes to callback. On success the event is
     * flattened into QueryUserForbiddenResEventArgs, processed by ParseEventUtil, and only then
     * passed on.
     */
    override fun queryPermOfUserChatCtrl(request: ChannelRequest.PermOfUserChatCtrlRequest, callback: ChannelCallback<QueryUserForbiddenResEventArgs>?) {
        LogUtil.info("ch=PublicTextApiImpl", "queryPermOfUserChatCtrl: req=$request")
        val req = AthSessRequest.SessUserChatCtrlReq(request.uid, request.topsid, request.subSid)
        launcher?.sendRequest(JobRequest(req, request.strategy), object : ReqCallbackHandler<AthSessEvent.ETSessUserChatCtrl>() {
            override fun notifySuccess(et: AthSessEvent.ETSessUserChatCtrl) {
                val eventArgs = QueryUserForbiddenResEventArgs(et.topSid, et.aSid, et.ctx, et.mUid,
                        et.mTopSid, et.mSubSid, et.mDisableText, et.mDisableVoice, et.mInSpeakableList, et.mDisableAllText, et.mDisableVisitorText)
                ParseEventUtil.handleQueryUserForbidden(eventArgs)
                LogUtil.info("ReqCallbackHandler", "queryPermOfUserChatCtrl.onHandlerSuccess: $eventArgs")
                callback?.onSuccess(eventArgs)
            }
        })
    }

    /**
     * Uses the same success-only pattern as queryPermOfUserChatCtrl. The sub-channel's disabled
     * text and voice user lists are wrapped in SubChannelForbiddenListResEventArgs before
     * ParseEventUtil and the callback see them.
     */
    override fun querySubChannelForbiddenList(request: ChannelRequest.SubChannelForbiddenLisRequest, callback: ChannelCallback<SubChannelForbiddenListResEventArgs>?) {
        LogUtil.info("ch=PublicTextApiImpl", "querySubChannelForbiddenList: req=$request")
        val req = AthSessRequest.SessGetSubChannelDisableInfo(request.sid, request.subSid)
        launcher?.sendRequest(JobRequest(req, request.strategy), object : ReqCallbackHandler<AthSessEvent.ETGetSubChannelDisableInfoRes>() {
            override fun notifySuccess(et: AthSessEvent.ETGetSubChannelDisableInfoRes) {
                val eventArgs = SubChannelForbiddenListResEventArgs(et.topSid, et.aSid, et.ctx, et.mSubSid,
                        et.mDisableTextUsers, et.mDisableVoiceUsers)
                ParseEventUtil.handleSubChannelForbiddenList(eventArgs)
                LogUtil.info("ReqCallbackHandler", "querySubChannelForbiddenList.onResponse: $eventArgs")
                callback?.onSuccess(eventArgs)
            }
        })
    }

    /**
     * Removing a handler that was never added leaves the list unchanged.
     */
    override fun removeEventHandler(handler: AbsPublicTextEventHandler) {
        LogUtil.info("ch=PublicTextApiImpl", "removeEventHandler: $handler")
        eventHandlers.remove(handler)
    }

    /**
     * Differs from queryHistoryMessageText only by the third argument: requestMsgCount is widened
     * to Long and passed as the requested message count.
     */
    override fun requestHistoryMsgWithCount(req: ChannelRequest.HistoryMessageTextCountReq) {
        LogUtil.info("ch=PublicTextApiImpl", "requestHistoryMsgWithCount: req=$req")
        launcher?.sendRequest(JobRequest(AthSvcRequest.SvcHistoryTextChatReq(req.topsid, req.subSid, req.requestMsgCount.toLong())))
    }

    /**
     * Both branches build identical entries, one per id in otherSidList, each with mGroupType 2
     * and the same subscribeType array; startPush only chooses the subscribe or unsubscribe
     * request. Example: [100, 200] with startPush true sends one SvcSubScribeGroupAndAppidReq
     * holding two entries, for groups 100 and 200.
     */
    override fun requestMultiTextEventPush(otherSidList: List<Long>, startPush: Boolean) {
        LogUtil.info("ch=PublicTextApiImpl", "requestMultiTextEventPush: $startPush, $otherSidList")
        // A single array instance is shared by every entry built below, so a change to it after
        // mapping would show up in all of them.
        val subscribeType = intArrayOf(31)
        if (startPush) {
            // An empty otherSidList still sends a request, carrying an empty array.
            val userGroupIdAndAppidList = otherSidList.map {
                AthSvcRequest.UserGroupIdAndAppid().apply {
                    mGroupType = 2L
                    mGroupId = it
                    mAppIds = subscribeType
                    LogUtil.info("ch=PublicTextApiImpl", "requestMultiTextEventPush true,  ssid: %d,subscribeType: %s", it, subscribeType)
                }
            }

            (userGroupIdAndAppidList.toTypedArray()).let {
                launcher?.sendRequest(JobRequest(AthSvcRequest.SvcSubScribeGroupAndAppidReq(it)))
            }
        } else {
            val userGroupIdAndAppidList = otherSidList.map {
                AthSvcRequest.UserGroupIdAndAppid().apply {
                    mGroupType = 2L
                    mGroupId = it
                    mAppIds = subscribeType
                    LogUtil.info("ch=PublicTextApiImpl", "requestMultiTextEventPush false, ssid: %d,subscribeType: %s", it, subscribeType)
                }
            }
            (userGroupIdAndAppidList.toTypedArray()).let {
                launcher?.sendRequest(JobRequest(AthSvcRequest.SvcUnsubScribeGroupAndAppidReq(it)))
            }

        }
    }

    /**
     * Uses the same type value as requestMultiTextEventPush but sends no group entries. startPush
     * chooses between SvcSubscribeReq and SvcCancelSubscribeReq.
     */
    override fun requestTextEventPush(startPush: Boolean) {
        LogUtil.info("ch=PublicTextApiImpl", "add2ndQueueAndChorusReq: $startPush")
        if (startPush) {
            //开始推送
            val subscribeType = intArrayOf(31)
            launcher?.sendRequest(JobRequest(AthSvcRequest.SvcSubscribeReq(subscribeType)))
        } else {
            val types = intArrayOf(31)
            launcher?.sendRequest(JobRequest(AthSvcRequest.SvcCancelSubscribeReq(types)))
        }
    }

    /**
     * No callback is attached. Inside this class, send results are reported only by
     * sendTextResultCallback. req.len is passed through as given and is not checked against
     * req.data here.
     */
    override fun sendText(req: ChannelRequest.TextReq) {
        val textReq = AthSvcRequest.SvcTextChatReq(req.svcType, req.sid, req.subSid, req.len, req.data)
        // mExtInfo and mExtProps are set as properties after construction, before the request is
        // handed to the launcher.
        textReq.mExtInfo = req.extInfo
        textReq.mExtProps = req.extProps
        launcher?.sendRequest(JobRequest(textReq))
    }

    /**
     * Must run before any request is sent. It fetches the launcher from the host and registers
     * each callback under its broadcast id; release relies on these exact id and handler pairs.
     */
    override fun attach(host: IHostAbility) {
        LogUtil.info("ch=PublicTextApiImpl", "onApiCreate")
        launcher = host.getSignalLauncher()
        launcher?.registerBroadcast(20030, sendTextResultCallback)
        launcher?.registerBroadcast(20043, channelVoiceEnableCallback)
        launcher?.registerBroadcast(20042, channelTextEnableCallback)
        launcher?.registerBroadcast(20041, disableVoiceTextCallback)
        launcher?.registerBroadcast(20003, textEventCallback)
        launcher?.registerBroadcast(20067, historyTextChatResCallback)
    }

    /**
     * Unregisters the same id and handler pairs that attach registered, so the two lists must stay
     * in step. It then nulls launcher so later requests are skipped, and drops every listener.
     */
    override fun release() {
        LogUtil.info("ch=PublicTextApiImpl", "onApiDestroy")
        launcher?.unRegisterBroadcast(20030, sendTextResultCallback)
        launcher?.unRegisterBroadcast(20043, channelVoiceEnableCallback)
        launcher?.unRegisterBroadcast(20042, channelTextEnableCallback)
        launcher?.unRegisterBroadcast(20041, disableVoiceTextCallback)
        launcher?.unRegisterBroadcast(20003, textEventCallback)
        launcher?.unRegisterBroadcast(20067, historyTextChatResCallback)

        launcher = null
        eventHandlers.clear()
    }

    /**
     * Only logs. Leaving a channel keeps handlers and broadcast registrations in place.
     */
    override fun onLeave(l: Long?) {
        LogUtil.info("ch=PublicTextApiImpl", "onLeave")
    }

}
