/*
 * Joins a signal channel through the channel component API and sends session requests: update
 * channel info, add a mic to the top of the queue, request the mic queue list and set the top
 * queue time. Replies come back as session events, and each one is matched to the caller's
 * one-shot callback through a context string. attach subscribes a session watcher, either at once
 * or through a deferred init task. The watcher posts selected events to the main thread, where
 * dispatchSessEvent looks up the callback stored under the event's context, calls it and removes
 * it. detach unsubscribes, leaves the channel and fails every pending callback.
 */
package tv.athena.live.component.basestartlive

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.IYYChannelComponentApi
import tv.athena.live.base.mvvm.BaseComponentViewModel
import tv.athena.live.component.BaseStartLiveComponent
import tv.athena.live.signalapi.IProtoMgrProvider
import tv.athena.live.signalapi.entity.AthProtoEvent
import tv.athena.live.signalapi.entity.AthProtoReq
import tv.athena.live.signalapi.entity.AthSessEvent
import tv.athena.live.signalapi.entity.AthSessMicEvent
import tv.athena.live.signalapi.entity.AthSessRequest
import tv.athena.live.signalapi.entity.AthSvcEvent
import tv.athena.live.signalapi.watcher.IAthSessWatcher
import tv.athena.live.utils.ALog

/**
 * @Description: 上麦组件，
 */
class BaseStartLiveViewModel : BaseComponentViewModel<BaseStartLiveComponent>() {

    /**
     * Set in attach from the component manager and nulled in detach. In getNotReadyReason a null
     * value passes the joined check, because null == false is false. joinSignalChannel instead
     * rejects null with -3.
     */
    var mChannelApi: IYYChannelComponentApi? = null
    /**
     * Deferred subscription, created only when attach finds no session yet. detach unregisters it
     * with removeInitTask so it cannot run after the view model is gone.
     */
    private var mWatchRunnable: Runnable? = null
    /**
     * Last channel state taken from a service event, written only by handleSvcState.
     */
    private var mSvcState = 0

    /**
     * Created lazily once. The same instance is passed to both watch and revoke, so revoke removes
     * exactly what was watched.
     */
    private var mSessionWatcher: IAthSessWatcher? = null

    /**
     * Pending callbacks keyed by the context constants in the companion object. An entry lives
     * until its reply is dispatched or until detach fails it.
     */
    private val mDisposableSignalSnapshot = DisposableSignalSnapshot()
    /**
     * Main-looper handler, so stored callbacks are always invoked on the main thread whatever
     * thread delivers the session event.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Returns null when ready, otherwise the first failing reason. The checks run in order:
     * attached, then signal manager initialised, then channel joined.
     */
    private fun getNotReadyReason(): String? {
        when {
            !isAttached -> {
                ALog.errorFormat(TAG, "BaseStartLiveViewModel is not active")
                return "BaseStartLiveViewModel is not active"
            }
            IProtoMgrProvider.getIProtoMgr()?.isInited != true -> {
                ALog.errorFormat(TAG, "sig3== *** YY signal server is not init ***")
                return "YY signal server is not init"
            }
            mChannelApi?.hasJoinedChannel() == false -> {
                ALog.errorFormat(TAG, "*** YY signal server is not join ***")
                return "YY signal server is not join"
            }
        }
        return null
    }

    /**
     * Idempotent: repeated calls keep the first watcher instance.
     */
    private fun initSessionWatcher() {
        if (null == mSessionWatcher) {
            ALog.info(TAG, "sig3== initSessionWatcher create sessionWatcher")
            // Every event first goes through handleSvcState. Only the four types below are
            // forwarded for dispatch; all others are only logged.
            mSessionWatcher = IAthSessWatcher {
                ALog.info(TAG, "sessionWatcher->$it")
                // 查询服务状态
                handleSvcState(it)
                when (it) {
                    is AthSessEvent.ETSessKickoff,
                    is AthSessEvent.ERequestOperRes,
                    is AthSessEvent.ETSessJoinRes,
                    is AthSessMicEvent.ETSessMicSync -> mHandler.post { dispatchSessEvent(it) }
                }
            }
        }
    }

    /**
     * After revoke, no further session events reach dispatchSessEvent. Pending callbacks stay
     * stored until detach fails them.
     */
    fun leaveChannel() {
        ALog.info(TAG, "sig3== try leave")
        IProtoMgrProvider.getIProtoMgr()?.sess?.revoke(mSessionWatcher)
        mChannelApi?.leave()
    }

    /**
     * Cancels the deferred watch task before revoking, so a task that has not run yet cannot
     * re-subscribe after detach.
     */
    override fun detach() {
        mChannelApi = null
        IProtoMgrProvider.removeInitTask(mWatchRunnable)
        mWatchRunnable = null
        IProtoMgrProvider.getIProtoMgr()?.sess?.revoke(mSessionWatcher)
        ALog.info(TAG, "sig3== ==>Stop IProtoMgr watch")
        leaveChannel()
        // 取消当前的指令回调
        mDisposableSignalSnapshot.forEach { (_, callback) ->
            callback.onDataNotAvailable(
                -2,
                "BaseStartLiveViewModel onDestroy"
            )
        }
        // Every pending callback has just been failed with code -2. Clearing the store means a
        // late reply finds no entry and is dropped.
        mDisposableSignalSnapshot.clear()
        super.detach()
    }

    /**
     * If the session exists, the watcher is subscribed now. Otherwise a runnable registered
     * through addInitTask reads the session again when it runs, and subscribes only if the session
     * is non-null by then.
     */
    override fun attach(component: BaseStartLiveComponent) {
        super.attach(component)
        // 订阅数据源
        mChannelApi = component.componentManager?.getComponentApi(IYYChannelComponentApi::class.java)
        val iSession = IProtoMgrProvider.getIProtoMgr()?.sess
        if (null != iSession) {
            initSessionWatcher()
            iSession.watch(mSessionWatcher)
            ALog.info(TAG, "sig3== ==>Start IProtoMgr watch")
        } else {
            // Guards against queuing a second runnable when attach runs again before detach.
            if (null == mWatchRunnable) {
                mWatchRunnable = Runnable {
                    val iSessionAgain = IProtoMgrProvider.getIProtoMgr()?.sess
                    ALog.info(TAG, "sig3== ==>Start IProtoMgr watch, iSession again:$iSessionAgain")
                    if (null != iSessionAgain) {
                        initSessionWatcher()
                        iSessionAgain.watch(mSessionWatcher)
                    }
                }
                IProtoMgrProvider.addInitTask(mWatchRunnable)
                ALog.info(TAG, "sig3== ==>Start IProtoMgr watch add mWatchRunnable")
            }
        }
    }

    /**
     * Only events whose modType and eventType both equal 4 are treated as a channel state. The
     * cast relies on that pairing holding for ETSvcChannelState.
     */
    private fun handleSvcState(it: AthProtoEvent?) {
        if (it != null && it.modType() == 4 && it.eventType() == 4) {
            val evt = it as AthSvcEvent.ETSvcChannelState
            mSvcState = evt.state
            ALog.info(TAG, "processSvcState, mSvcState = $mSvcState")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun dispatchSessEvent(it: AthProtoEvent?) {
        when (it) {
            is AthSessEvent.ERequestOperRes -> {
                ALog.info(TAG, describeOperRes(it))
                when (it.ctx) {
                    MIC_ADD_TOP_FIRST_CTX -> {
                        val callback = mDisposableSignalSnapshot[MIC_ADD_TOP_FIRST_CTX]
                        if (callback != null) {
                            deliverOperResult(it, callback as IDataCallback<AthSessEvent.ERequestOperRes>)
                            mDisposableSignalSnapshot.remove(MIC_ADD_TOP_FIRST_CTX)
                        }
                    }
                    UPDATE_CH_INFO_CTX -> {
                        val callback = mDisposableSignalSnapshot[UPDATE_CH_INFO_CTX]
                        if (callback != null) {
                            deliverOperResult(it, callback as IDataCallback<AthSessEvent.ERequestOperRes>)
                            mDisposableSignalSnapshot.remove(UPDATE_CH_INFO_CTX)
                        }
                    }
                }
            }
            is AthSessMicEvent.ETSessMicSync -> {// 上麦队列同步信息
                val callback = mDisposableSignalSnapshot[REQUEST_MIC_QUEUE_LIST_CTX]
                if (callback != null) {
                    (callback as IDataCallback<AthSessMicEvent.ETSessMicSync>).onDataLoaded(it)
                    mDisposableSignalSnapshot.remove(REQUEST_MIC_QUEUE_LIST_CTX)
                }
            }
        }
    }

    /**
     * A result code of 0 is success. Any other code is passed through unchanged; for example,
     * mResCode 3 becomes onDataNotAvailable(3, ...).
     */
    private fun deliverOperResult(
        it: AthSessEvent.ERequestOperRes,
        callback: IDataCallback<AthSessEvent.ERequestOperRes>,
    ) {
        val result = it.mResCode
        if (result == 0) {
            callback.onDataLoaded(it)
        } else {
            callback.onDataNotAvailable(
                result,
                "操作失败，请拿errorCode 对照 AthSessEvent.ERequestOperRes.OPERATOR_xxx码表"
            )
        }
    }

    private fun describeOperRes(it: AthSessEvent.ERequestOperRes): String {
        return "ERequestOperRes=>{uid=${it.mUid} mOperType=${it.mOperType} " +
                "mResCode=${it.mResCode} mSubOperType=${it.mSubOperType} ctx=${it.ctx}}"
    }

    /**
     * Fails fast with -1 if not attached, -2 if the signal manager is not initialised, or -3 if
     * there is no channel API, checked in that order. Unlike getNotReadyReason, it does not
     * require an already joined channel.
     */
    fun joinSignalChannel(
        sid: Long,
        subSid: Long,
        props: SparseArray<ByteArray>?,
        appJoinType: Int,
        businessId: Int,
        appctx: ByteArray?,
        callback: IDataCallback<IAthLiveRoom.JoinResult>?
    ) {
        when {
            !isAttached -> {
                callback?.onDataNotAvailable(
                    -1,
                    "BaseStartLiveViewModel is not active"
                )
                return
            }
            IProtoMgrProvider.getIProtoMgr()?.isInited != true -> {
                ALog.errorFormat(TAG, "sig3== *** YY signal server is not init ***")
                callback?.onDataNotAvailable(-2, "YY signal server is not init")
                return
            }
            mChannelApi == null -> {
                ALog.errorFormat(TAG, "*** mChannelApi is null ***")
                callback?.onDataNotAvailable(
                    -3,
                    "Channel api is null"
                )
                return
            }
        }
        // Nullable values are allowed here, while join receives the map cast to HashMap<String,
        // Any>, so null props or appctx entries are passed as stored.
        val params = HashMap<String, Any?>()
        params["sid"] = sid
        params["subSid"] = subSid
        params["props"] = props
        params["appJoinType"] = appJoinType
        params["businessId"] = businessId
        params["appctx"] = appctx
        // Subscribes before join, so session events produced while joining reach the watcher.
        IProtoMgrProvider.getIProtoMgr()?.sess?.watch(mSessionWatcher)
        ALog.info(TAG, "try join")
        // The join outcome is only logged and relayed to the caller's callback, if there is one.
        mChannelApi?.join(params as HashMap<String, Any>, object : IDataCallback<IAthLiveRoom.JoinResult> {
            override fun onDataLoaded(result: IAthLiveRoom.JoinResult) {
                ALog.info(TAG, "join.onDataLoaded=${result.code}")
                callback?.onDataLoaded(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                ALog.info(TAG, "join.onDataNotAvailable: $errorCode, $desc")
                callback?.onDataNotAvailable(errorCode, desc)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun updateChInfo(
        req: AthSessRequest.SessUpdateChInfoReq,
        callback: IDataCallback<AthSessEvent.ERequestOperRes>?
    ) {
        getNotReadyReason()?.let {
            callback?.onDataNotAvailable(-1, it)
            return
        }
        if (null != callback) {
            // A second call before the reply arrives stores under the same key, so only one
            // callback per ctx can be waiting.
            mDisposableSignalSnapshot[UPDATE_CH_INFO_CTX] = callback as IDataCallback<Any>
            req.ctx = UPDATE_CH_INFO_CTX
        }
        sendSignalRequest(req, UPDATE_CH_INFO_CTX)
    }

    @Suppress("UNCHECKED_CAST")
    fun addMicToTopFirst(
        req: AthSessRequest.SessAdd2TopFirstReq,
        callback: IDataCallback<AthSessEvent.ERequestOperRes>?
    ) {
        getNotReadyReason()?.let {
            callback?.onDataNotAvailable(
                -1,
                it
            )
            return
        }
        if (null != callback) {
            mDisposableSignalSnapshot[MIC_ADD_TOP_FIRST_CTX] = callback as IDataCallback<Any>
            req.ctx = MIC_ADD_TOP_FIRST_CTX
        }
        sendSignalRequest(req, MIC_ADD_TOP_FIRST_CTX)
    }

    /**
     * The send result is only logged, never reported to a callback, so a stored callback waits
     * until a matching reply arrives or detach fails it.
     */
    private fun sendSignalRequest(req: AthProtoReq, name: String? = null) {
        val result = IProtoMgrProvider.getIProtoMgr()?.sess?.sendRequest(req)
        ALog.info(TAG, "sig3== sendSignalRequest: name=$name: req=$req, reCode=$result")
    }

    @Suppress("UNCHECKED_CAST")
    fun requestMicQueueList(topSid: Long, callback: IDataCallback<AthSessMicEvent.ETSessMicSync>?) {
        ALog.info(TAG, "sig3== requestMicQueueList, topSid = $topSid")
        getNotReadyReason()?.let {
            callback?.onDataNotAvailable(
                -1,
                it
            )
            return
        }
        val req = AthSessRequest.SessGetMicListReq(topSid)
        if (null != callback) {
            mDisposableSignalSnapshot[REQUEST_MIC_QUEUE_LIST_CTX] = callback as IDataCallback<Any>
            req.ctx = REQUEST_MIC_QUEUE_LIST_CTX
        }
        sendSignalRequest(req, REQUEST_MIC_QUEUE_LIST_CTX)
    }

    /**
     * Has no callback. If not ready, the request is skipped and the only trace is the error log
     * from getNotReadyReason. The run block executes only when the reason is null.
     */
    fun setTopQueueTime(topSid: Long, time: Int = 9999) {
        ALog.info(TAG, "sig3== setTopQueueTime, topSid = $topSid, time = $time")
        getNotReadyReason() ?: run {
            val req = AthSessRequest.SessSetTopQueueTimeReq(topSid, time)
            req.ctx = SET_TOP_QUEUE_TIME_CTX
            sendSignalRequest(req, SET_TOP_QUEUE_TIME_CTX)
        }
    }

    /**
     * The context strings double as keys into the pending-callback store and as the ctx echoed in
     * replies.
     */
    companion object {
        internal const val TAG = "AthLiveApi: BaseStartLiveViewModel bslr=="

        const val UPDATE_CH_INFO_CTX = "updateChInfo"
        const val MIC_ADD_TOP_FIRST_CTX = "micAdd2TopFirst"
        const val SET_TOP_QUEUE_TIME_CTX = "setTopQueueTime"
        const val REQUEST_MIC_QUEUE_LIST_CTX = "requestMicQueueList"
    }
}
