/*
 * SignalLauncher sends signal protocol requests through the IAthProtoMgr service and routes the
 * resulting events back to per-request callbacks or to registered broadcast callbacks. A request
 * is tagged with a context string and posted to reqQueue. reqTaskHandler caches it in reqPairs,
 * sends it through the matching module and arms a timeout. Four watchers push incoming events onto
 * eventQueue, where eventTaskHandler picks a dispatcher by module type. Each dispatcher removes
 * the matching ReqPair by ctx or by message-name key, or else fans out to broadcastPairs. Timeouts
 * repost the request until the job's strategy allows no more retries, then report failure.
 */
package tv.athena.easysignal

import android.os.HandlerThread
import android.os.Looper
import tv.athena.core.axis.Axis
import tv.athena.easysignal.log.LogUtil
import tv.athena.easysignal.utils.CountTrigger
import tv.athena.easysignal.utils.IdGenerator
import tv.athena.easysignal.utils.PairMap
import tv.athena.easysignal.utils.TaskQueue
import tv.athena.easysignal.utils.TimeoutCalculator
import tv.athena.live.signalapi.IAthProtoMgr
import tv.athena.live.signalapi.entity.AthLoginEvent
import tv.athena.live.signalapi.entity.AthLoginRequest
import tv.athena.live.signalapi.entity.AthProtoEvent
import tv.athena.live.signalapi.entity.AthProtoReq
import tv.athena.live.signalapi.entity.AthReportEvent
import tv.athena.live.signalapi.entity.AthSessEvent
import tv.athena.live.signalapi.entity.AthSessRequest
import tv.athena.live.signalapi.entity.AthSvcEvent
import tv.athena.live.signalapi.entity.AthSvcRequest
import tv.athena.live.signalapi.svc.IAthSvc
import tv.athena.live.signalapi.watcher.IAthSessWatcher
import tv.athena.live.signalapi.watcher.IAthWatcher

/**
 * EasySignal wrapper based [IAthSvc] api.
 */
class SignalLauncher {

    companion object {
        const val TAG = "ch==SignalLauncher"
    }

    /**
     * Used only to gate the log line for session broadcast 20006, so that broadcast is not logged
     * on every arrival; the 60 is passed straight to CountTrigger.
     */
    private val countTrigger = CountTrigger(60)
    /**
     * Builds request contexts from the request class's simple name, and builds broadcast register
     * ids by joining a message's event name with a callback's hashCode.
     */
    private val idGenerator = IdGenerator()

    // 存储请求与对应回调
    private val reqPairs = PairMap<String, ReqPair>()
    // 存储广播与对应回调
    private val broadcastPairs = PairMap<Int, PairMap<String, BroadcastPair>>()

    /**
     * May be null; every use below is null-safe, so with no manager no watchers are registered and
     * every send yields a null code, which is logged as a failure.
     */
    private val protoMgr = Axis.getService(IAthProtoMgr::class.java)
    /**
     * Each of the four watchers only forwards non-null events to eventQueue. eventQueue is
     * declared further down, but it is read only when an event arrives, and init runs after all
     * fields, so the queues exist before any watcher is registered.
     */
    private val sessWatcher = object : IAthSessWatcher {
        override fun onEvent(event: AthProtoEvent?) {
            if (event != null) {
                eventQueue.post(event)
            }
        }
    }
    private val svcWatcher = object : IAthWatcher {
        override fun onEvent(evt: AthProtoEvent?) {
            if (evt != null) {
                eventQueue.post(evt)
            }
        }
    }

    private val reportWatcher: IAthWatcher = object : IAthWatcher {
        override fun onEvent(evt: AthProtoEvent?) {
            if (evt != null) {
                eventQueue.post(evt)
            }
        }
    }

    private val loginWatcher: IAthWatcher = object : IAthWatcher {
        override fun onEvent(evt: AthProtoEvent?) {
            if (evt != null) {
                eventQueue.post(evt)
            }
        }
    }

    private val reqTaskHandler: TaskQueue.TaskHandler<ReqPair> =
        object : TaskQueue.TaskHandler<ReqPair>() {
            // The pair is cached only when it has a callback, and only then is a timeout armed, so
            // fire-and-forget requests are never retried. incrementReqTimes runs before every
            // send, including retries, so the strategy counts the first attempt too. A non-zero or
            // null send code is only logged: the pair stays cached and the timeout still fires, so
            // a failed send is handled by the retry path.
            override fun handle(reqPair: ReqPair) {
                LogUtil.info(TAG, "ReqTaskHandler exec: $reqPair")

                // Stored before sendRequest so that a response dispatched afterwards can find the
                // pair by its ctx.
                if (reqPair.callback != null) { // 缓存请求
                    reqPairs.put(reqPair.ctx, reqPair)
                }
                reqPair.job.strategy.incrementReqTimes()

                var code: Int? = null

                when (reqPair.job.req) {
                    is AthSessRequest.SessBaseReq -> {
                        code = protoMgr?.sess?.sendRequest(reqPair.job.req)
                    }
                    is AthSvcRequest.SvcBaseReq -> {
                        code = protoMgr?.svc?.sendRequest(reqPair.job.req)
                    }
                    is AthLoginRequest.LoginBaseReq -> {
                        code = protoMgr?.login?.sendRequest(reqPair.job.req)
                    }
                    else -> {
                        LogUtil.error(
                            TAG,
                            "mReqTaskHandler.exec: ignore, not support req: ${reqPair.job.req}"
                        )
                        // Unsupported requests are uncached and no timeout is armed, so their
                        // callback is never invoked.
                        reqPairs.remove(reqPair.ctx)
                        return
                    }
                }

                if (code == null || code != 0) {
                    LogUtil.error(
                        TAG,
                        "ReqTaskHandler exec: failed, code=$code, ctx=${reqPair.ctx}"
                    )
                }

                if (reqPair.job.active) {
                    if (reqPair.callback != null) {
                        // 延时检查
                        reqTimeoutCalculator.tick(
                            reqPair.ctx,
                            reqPair.job.strategy.getTimeoutMills()
                        )
                    }
                }
            }
        }

    private val eventTaskHandler: TaskQueue.TaskHandler<AthProtoEvent> =
        object : TaskQueue.TaskHandler<AthProtoEvent>() {
            override fun handle(event: AthProtoEvent) {
                // Module types 1, 4, 0 and 3 go to the session, svc, login and report dispatchers;
                // 7 and any other value are dropped without a log.
                when {
                    event.modType() == 1 -> dispatchSessionEvent(event)
                    event.modType() == 4 -> dispatchSvcEvent(event)
                    event.modType() == 0 -> dispatchLoginEvent(event)
                    event.modType() == 7 -> {
                        // 该模块事件不处理
                    }
                    event.modType() == 3 -> dispatchReportEvent(event)
                }
            }
        }

    private val eventQueue = TaskQueue("SignalLauncher-event", eventTaskHandler)
    private val reqQueue = TaskQueue("SignalLauncher-req", reqTaskHandler)

    private val reqTimeoutCalculator: TimeoutCalculator<String> =
        object : TimeoutCalculator<String>(Looper.getMainLooper()) {
            // Runs when a tick armed in reqTaskHandler expires. If a response already removed the
            // pair, nothing happens. Otherwise the pair is reposted to reqQueue, where handle
            // caches it again, bumps the attempt count and re-arms the timeout. Once
            // isRetryAvailable says no, the callback gets onFailure(-1, "timeout").
            override fun onTimeout(t: String) {
                if (t != null) {
                    val reqPair = reqPairs.remove(t)
                    if (reqPair != null) {
                        if (reqPair.job.strategy.isRetryAvailable()) {
                            LogUtil.warn(TAG, "ReqTimeout: req will retry, ctx=${reqPair.ctx}")
                            reqQueue.post(reqPair)
                        } else {
                            LogUtil.error(TAG, "ReqTimeout: retry reach limit, $reqPair")
                            // 重试达到上限，返回错误信息
                            reqPair.callback?.onFailure(-1, "timeout")
                        }
                    }
                } else {
                    LogUtil.warn(TAG, "ReqTimeout: missing reqContext!!!")
                }
            }
        }

    init {
        if (protoMgr == null) {
            LogUtil.error(TAG, "***** IAthProtoMgr is not ready *****")
        }
        watchSignalEvents()
    }

    /**
     * 初始化工作线程
     * @param handlerThread 自定义工作线程
     */
    fun start(handlerThread: HandlerThread) {
        // Both queues are handed the same caller-owned thread.
        reqQueue.setOuterHandlerThread(handlerThread)
        eventQueue.setOuterHandlerThread(handlerThread)
    }


    /**
     * 注销广播
     * @param broadcastMsgId 要注销的广播消息id
     * @param broadcast 要注销的广播
     * @return true: 注销成功， false: 注销失败
     */
    fun unRegisterBroadcast(
        broadcastMsgId: Int,
        broadcast: BroadcastCallback<AthProtoEvent>
    ): Boolean {
        // The id must be built exactly as in registerBroadcast, so the same callback instance
        // (same hashCode) has to be passed. The result is true only if that id was present. The
        // per-message map stays in broadcastPairs even when it becomes empty.
        val registerId =
            idGenerator.join(MessageStringHelper.eventName(broadcastMsgId), broadcast.hashCode())
        LogUtil.info(TAG, "unRegisterBroadcast: registerId=$registerId")
        val pairList = broadcastPairs.get(broadcastMsgId)
        return pairList?.remove(registerId) != null
    }

    /**
     * 结束工作任务；注销掉已有监听
     */
    fun destroy() {
        LogUtil.info(TAG, "destroy")
        // Watchers are revoked before the queues are destroyed, so no new events are posted to a
        // queue that is being torn down.
        protoMgr?.sess?.revoke(sessWatcher)
        protoMgr?.svc?.revoke(svcWatcher)
        protoMgr?.report?.revoke(reportWatcher)
        protoMgr?.login?.revoke(loginWatcher)
        reqTimeoutCalculator.reset()
        reqQueue.destroy()
        eventQueue.destroy()
    }

    /**
     * 获取信令协议管理器，未就绪时为 null
     */
    fun getAthProtoMgr(): IAthProtoMgr? = protoMgr

    /**
     * Svc events are matched to requests only by message-name key, never by ctx, so only
     * sendRequestForMessage callbacks can receive them. Events that are not EtSvcBase are dropped
     * silently.
     */
    private fun dispatchSvcEvent(event: AthProtoEvent) {
        if (event  is AthSvcEvent.EtSvcBase) {
            val messageId = AthSvcEvent.getMessageIdByEventId(event.eventType())
            // 主动请求
            val reqPair = reqPairs.remove(describeMessage(messageId))
            if (reqPair != null) {
                LogUtil.info(
                    TAG,
                    "dispatchSvcEvent: svc event, messageId=$messageId, ${MessageStringHelper.eventName(
                        messageId
                    )}"
                )
                reqPair.callback?.onSuccess(event)
                return
            }
            // 服务端推送广播
            val broadcastPairs = broadcastPairs.get(messageId)?.getMap()
            if (broadcastPairs != null) {
                LogUtil.info(
                    TAG,
                    "dispatchSvcEvent: svc broadcast, messageId=$messageId, ${MessageStringHelper.eventName(
                        messageId
                    )}"
                )
                // An empty map, left after every callback was unregistered, falls through instead
                // of returning.
                if (broadcastPairs.isNotEmpty()) {
                    broadcastPairs.values.forEach {
                        it.callback.onBroadcast(event)
                    }
                    return
                }
            }
            when (messageId) {
                5 -> event as AthSvcEvent.ETSvcOperateRes
            }

        }
    }

    /**
     * Tries three routes in order: the ctx that sendRequest attached, then the message-name key
     * from sendRequestForMessage, then registered broadcasts. Anything left over is warned about,
     * except message 20006.
     */
    private fun dispatchSessionEvent(event: AthProtoEvent) {
        if (event  is AthSessEvent.ETSessBase) {
            val messageId = AthSessEvent.getMessageIdByEventId(event.eventType())
            // 主动请求
            var reqPair = reqPairs.remove(event.ctx)
            if (reqPair != null) {
                LogUtil.info(
                    TAG,
                    "dispatcherSessionEvent: sess event, ctx=${event.ctx}, messageId=$messageId, ${MessageStringHelper.eventName(
                        messageId
                    )}"
                )
                reqPair.callback?.onSuccess(event)
                return
            }

            reqPair = reqPairs.remove(describeMessage(messageId))
            if (reqPair != null) {
                LogUtil.info(
                    TAG,
                    "dispatcherSessionEvent: svc event, ctx=${event.ctx}, messageId=$messageId, ${MessageStringHelper.eventName(
                        messageId
                    )}"
                )
                reqPair.callback?.onSuccess(event)
                return
            }

            // 服务端推送广播
            val broadcastPairs = broadcastPairs.get(messageId)?.getMap()
            if (broadcastPairs != null) {
                when (messageId) {
                    20006 -> {

                        // 20006 is logged only when countTrigger.tick() allows it, while other
                        // broadcasts are logged every time.
                        if (countTrigger.tick()) {
                            LogUtil.info(
                                TAG,
                                "dispatcherSessionEvent: sess broadcast, ctx=${event.ctx}, messageId=$messageId, ${MessageStringHelper.eventName(
                                    messageId
                                )}"
                            )
                        }
                    }
                    else -> LogUtil.info(
                        TAG,
                        "dispatcherSessionEvent: sess broadcast, ctx=${event.ctx}, messageId=$messageId, ${MessageStringHelper.eventName(messageId)}"
                    )
                }

                if (broadcastPairs.isNotEmpty()) {
                    broadcastPairs.values.forEach {
                        it.callback.onBroadcast(event)
                    }
                    return
                }
            }

            // An unclaimed 20006 is not warned about, matching its throttled broadcast log.
            if (messageId == 20006) {

            } else {
                LogUtil.warn(
                    TAG,
                    "dispatcherSessionEvent: unexpected sess event, ctx=${event.ctx}, messageId=$messageId, ${MessageStringHelper.eventName(
                        messageId
                    )}"
                )
            }

            return
        }

        // Unlike the other dispatchers, a wrong event class here is logged as an error rather than
        // ignored.
        LogUtil.error(TAG, "dispatcherSessionEvent: case error, event=$event")
    }


    /**
     * Only ETReportTimeout events are handled. They are matched by event.context rather than ctx,
     * then offered to broadcasts.
     */
    private fun dispatchReportEvent(event: AthProtoEvent) {
        if (event  is AthReportEvent.ETReportTimeout) {
            val messageId = AthReportEvent.getMessageIdByEventId(event.eventType())
            // 主动请求
            val reqPair = reqPairs.remove(event.context)
            if (reqPair != null) {
                LogUtil.info(
                    TAG,
                    "dispatchReportEvent: report event, ctx=${event.context}, messageId=$messageId, ${MessageStringHelper.eventName(
                        messageId
                    )}"
                )
                reqPair.callback?.onSuccess(event)
                return
            }

            // 服务端推送广播
            val broadcastPairs = broadcastPairs.get(messageId)?.getMap()
            if (broadcastPairs != null) {
                LogUtil.info(
                    TAG,
                    "dispatchReportEvent: report broadcast, messageId=$messageId, ${MessageStringHelper.eventName(
                        messageId
                    )}, ctx=${event.context}"
                )
                if (broadcastPairs.isNotEmpty()) {
                    broadcastPairs.values.forEach {
                        it.callback.onBroadcast(event)
                    }
                    return
                }
            }
            LogUtil.warn(TAG,
                "dispatchReportEvent: unexpected event, eventType=${event.eventType()}, msgId=$messageId, desc=${MessageStringHelper.eventName(
                    messageId
                )}")
        }
    }

    /**
     * Called from init. With no manager it logs, and the null-safe calls then register nothing.
     */
    fun watchSignalEvents() {
        if (protoMgr == null) {
            LogUtil.error(TAG, "activeOnSignalEvent: ignore, IAthProtoMgr is not ready")
        }

        LogUtil.info(
            TAG,
            "activeOnSignalEvent, watch: mSessionWatcher=$sessWatcher, mSvcWatcher$svcWatcher,, mReportWatcher=$reportWatcher, mLoginWatcher=$loginWatcher"
        )
        protoMgr?.sess?.watch(sessWatcher)
        protoMgr?.svc?.watch(svcWatcher)
        protoMgr?.report?.watch(reportWatcher)
        protoMgr?.login?.watch(loginWatcher)
    }

    /**
     * 清空请求队列并重置超时检查
     */
    fun stop() {
        // reqPairs and the watchers are left in place, so a response that arrives later still
        // reaches its callback, but no further timeout or retry happens for requests that were
        // waiting.
        reqQueue.clear()
        reqTimeoutCalculator.reset()
    }

    /**
     *
     * 发送请求
     *
     * 如果添加callback，请保证在发送请求的前置条件已建立
     *
     * @param job 请求信令的协议封装
     * @param callback 结果回调,如果为空则不注册获取结果的监听器，直接发送请求。
     * 传递callback请注意请求的唯一性，即同一时刻不会有多个请求
     *
     * @return 返回此次请求的唯一标签
     */
    fun sendRequest(job: JobRequest, callback: JobCallback<AthProtoEvent>? = null): String {
        // Each call gets a fresh id derived from the request class name, which session and login
        // responses echo back as event.ctx.
        val ctx = idGenerator.generate(job.req.javaClass.simpleName)
        sendRequestInternal(ctx, job, callback)
        return ctx
    }

    /**
     * 发送请求，用来匹配该请求对应的响应  {@see MessageStringHelper}
     * @param job 请求封装
     * @param resMessageId 相应消息id
     * @param callback 结果回调
     * @return 包含的key
     */
    fun sendRequestForMessage(
        job: JobRequest,
        resMessageId: Int,
        callback: JobCallback<AthProtoEvent>? = null
    ): String {
        // The key is just the response message name, so a second call with the same resMessageId
        // before the first is answered uses the same reqPairs key.
        val ctx = describeMessage(resMessageId)
        sendRequestInternal(ctx, job, callback)
        return ctx
    }

    /**
     * 发送请求，并监听广播
     * @param broadcastCtx context
     * @param job 请求
     * @see #registerBroadcast(int, BroadcastCallback)
     */
    fun sendRequestRequireBroadcast(broadcastCtx: String, job: JobRequest) {
        // Without a callback nothing is cached or timed; the ctx only tags the outgoing request,
        // and results are expected through registerBroadcast listeners.
        LogUtil.info(TAG, "sendRequestRequireBroadcast: ctx=$broadcastCtx")
        sendRequestInternal(
            broadcastCtx,
            job,
            null
        )
    }

    private fun sendRequestInternal(
        requestCtx: String,
        job: JobRequest,
        callback: JobCallback<AthProtoEvent>? = null
    ) {
        LogUtil.info(TAG, "sendRequest: ctx=$requestCtx")
        // The ctx is written into the request before it is sent, so events carrying it back can be
        // matched in the dispatchers.
        attachReqContext(job.req, requestCtx, job.tag)
        // Non-retry jobs are sent later on reqQueue. Retry jobs run handle immediately on the
        // calling thread.
        if (!job.retry) {
            reqQueue.post(ReqPair(job.tag, requestCtx, job, callback)) // 异步发送请求
        } else {
            reqTaskHandler.handle(ReqPair(job.tag, requestCtx, job, callback)) // 重试同步
        }
    }

    /**
     * 取消等待的响应
     * @param ctx 主动请求中返回的ctx
     */
    fun cancelRequest(ctx: String) {
        // Only the timeout tick is removed. The pair stays in reqPairs, so a later response still
        // calls onSuccess, but no timeout failure or retry will follow.
        reqTimeoutCalculator.removeTick(ctx)
    }

    /**
     * 注册广播
     * @param messageId {@see MessageStringHelper}
     * @param broadcast 需要监听的广播回调
     */
    fun registerBroadcast(messageId: Int, broadcast: BroadcastCallback<AthProtoEvent>) {
        val registerId =
            idGenerator.join(MessageStringHelper.eventName(messageId), broadcast.hashCode())

        LogUtil.info(TAG, "registerBroadcast: msgId=$messageId, registerId=$registerId")
        // Gets or creates the per-message map and stores it back. Registering the same callback
        // for the same message twice yields the same registerId.
        val pairList = broadcastPairs.get(messageId) ?: PairMap()
        pairList.put(registerId, BroadcastPair(registerId, broadcast))
        broadcastPairs.put(messageId, pairList)
    }

    /**
     * 为请求解析内容添加请求上下文参数
     * @param req 待发送的请求
     * @param ctx 请求标识符
     * @param bzExtend 请求业务透传
     */
    private fun attachReqContext(req: AthProtoReq, ctx: String, bzExtend: String?) {
        // Unsupported request types get no ctx here and are later dropped by reqTaskHandler.
        when (req) {
            is AthSessRequest.SessBaseReq -> req.setCtx(ctx)
            is AthSvcRequest.SvcBaseReq -> req.setCtx(ctx)
            is AthLoginRequest.LoginBaseReq -> req.setCtx(ctx)
            else -> {
                LogUtil.error(TAG, "attachReqContext: ignore, req is not support: ${req.javaClass.simpleName}")
            }
        }
    }

    /**
     * Every login event is logged before matching. Matching is by ctx first, then by broadcast, as
     * in the other dispatchers.
     */
    private fun dispatchLoginEvent(event: AthProtoEvent) {
        if (event  is AthLoginEvent.LoginBaseEvent) {
            val messageId = AthLoginEvent.getMessageIdByEventId(event.eventType())
            LogUtil.info(
                TAG,
                "dispatchLoginEvent: ctx=${event.ctx}, event=$event"
            )

            // 主动请求
            val reqPair = reqPairs.remove(event.ctx)
            if (reqPair != null) {
                LogUtil.info(
                    TAG,
                    "dispatchLoginEvent: login event, ctx=${event.ctx}, messageId=$messageId, ${MessageStringHelper.eventName(
                        messageId
                    )}"
                )
                reqPair.callback?.onSuccess(event)
                return
            }
            
            // 服务端推送广播
            val broadcastPairs = broadcastPairs.get(messageId)?.getMap()
            if (broadcastPairs != null) {
                LogUtil.info(
                    TAG,
                    "dispatchLoginEvent: login broadcast, messageId=$messageId, ${MessageStringHelper.eventName(
                        messageId
                    )}, ctx=${event.ctx}"
                )
                if (broadcastPairs.isNotEmpty()) {
                    broadcastPairs.values.forEach {
                        it.callback.onBroadcast(event)
                    }
                    return
                }
            }

            LogUtil.warn(TAG,
                "dispatchLoginEvent: unexpected event, eventType=${event.eventType()}, msgId=$messageId, desc=${MessageStringHelper.eventName(
                    messageId
                )}")
        }
    }

    /**
     * The message-name string is the shared key between sendRequestForMessage and the svc and
     * session dispatchers.
     */
    private fun describeMessage(msgId: Int) = MessageStringHelper.eventName(msgId)

    /**
     * 请求包装描述： ctx(请求上下文) + 请求 + 请求回调
     */
    private data class ReqPair(
        val bzExtend: String?,
        val ctx: String,
        val job: JobRequest,
        val callback: JobCallback<AthProtoEvent>?
    ) {
        // Leaves out the callback and bzExtend so log lines stay short.
        override fun toString(): String {
            return "ReqPair(ctx='$ctx', job=$job)"
        }
    }

    /**
     * 广播包装描述 广播Id（由消息ID与回调HashCode组成） + 广播回调
     */
    private data class BroadcastPair(
        val broadcastId: String,
        val callback: BroadcastCallback<AthProtoEvent>
    ) {
        /**
         * Shows only the id; the callback is left out of logs.
         */
        override fun toString(): String {
            return "BroadcastPair(bcId='$broadcastId')"
        }
    }
}
