/*
 * Tracks one attempt to join a channel and reports its outcome. join checks attachment and signal
 * readiness, builds a ChannelRequest.JoinRequest from a loosely typed params map and sends it
 * through the channel service looked up in attach. Replies come back through ChannelCallback, and
 * dispatchJoinResult posts them to the main looper, where the status is updated and
 * publishJoinResult hands the result to the stored callback and then to every listener. attach
 * must run before join. detach clears listeners, queued posts and state, and fails any outstanding
 * callback.
 */
package tv.athena.live.component.channel

import android.os.Handler
import android.os.Looper
import android.util.SparseArray

import tv.athena.core.axis.Axis
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.IYYChannelComponentApi
import tv.athena.live.base.mvvm.BaseComponentViewModel
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.request.ChannelRequest
import tv.athena.live.component.YYChannelComponent
import tv.athena.live.signalapi.IProtoMgrProvider
import tv.athena.live.utils.ALog

/**
 * 通道组件 - 用户进入通道
 */
class YYChannelViewModel : BaseComponentViewModel<YYChannelComponent>() {
    companion object {
        const val TAG = "AthLiveApi: YYChannelViewModel"
    }

    /**
     * Stays null until attach; while null, join still sets JOINING but sends nothing, and leave
     * only resets local state.
     */
    private var channelService: IChannelService? = null
    /**
     * Outcomes are posted here so status changes and callbacks run on the main looper; detach
     * drops posts still queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    // 加入结果
    private var joinResult: IAthLiveRoom.JoinResult? = null
    // 加入频道的回调
    private var joinCallback: IDataCallback<IAthLiveRoom.JoinResult>? = null
    // 加入/离开频道的状态
    private var joinStatus: IAthLiveRoom.JoinStatus = IAthLiveRoom.JoinStatus.UN_JOIN
    // 加入状态监听集合
    private val joinStatusListeners = HashSet<IYYChannelComponentApi.IJoinStatusListener>()

    /**
     * 获得频道加入状态 @JoinStatus
     *
     */
    fun getChannelStatus(): IAthLiveRoom.JoinStatus {
        return this.joinStatus
    }

    /**
     * 获得频道加入结果
     *
     */
    fun getJoinResult(): IAthLiveRoom.JoinResult? {
        return this.joinResult
    }

    /**
     * 离开频道
     */
    fun leave() {
        ALog.info(TAG, "sig3== Leave")
        // Clearing the callback means a reply still in flight is not reported to the caller;
        // listeners are not told of this UN_JOIN change.
        joinCallback = null
        joinResult = null
        joinStatus = IAthLiveRoom.JoinStatus.UN_JOIN
        channelService?.channelApi?.leave()
    }

    /**
     * 设备是否已经加入频道
     */
    fun hasJoinedChannel(): Boolean {
        return joinStatus == IAthLiveRoom.JoinStatus.JOINED
    }

    override fun attach(component: YYChannelComponent) {
        super.attach(component)

        channelService = Axis.getService(IChannelService::class.java)
        ALog.info(TAG, "onCreate, mChannelService=$channelService")
    }

    override fun detach() {
        super.detach()
        ALog.info(TAG, "sig3== onDestroy")
        joinStatusListeners.clear()
        // This keeps a queued dispatchJoinResult from running after detach and refilling the state
        // cleared below.
        mainHandler.removeCallbacksAndMessages(null)

        joinStatus = IAthLiveRoom.JoinStatus.UN_JOIN
        joinResult = null
        // A caller still waiting on join gets code -1 here, since its reply can no longer reach
        // it.
        joinCallback?.onDataNotAvailable(-1, "YYChannelViewModel has destroy")
        joinCallback = null
    }

    /**
     * 添加加入状态的变化监听器
     */
    fun addJoinStatusListener(listener: IYYChannelComponentApi.IJoinStatusListener) {
        if (!joinStatusListeners.contains(listener)) {
            joinStatusListeners.add(listener)
        }
    }

    /**
     * 删除加入状态的变化监听器
     */
    fun removeJoinStatusListener(listener: IYYChannelComponentApi.IJoinStatusListener) {
        joinStatusListeners.remove(listener)
    }

    fun join(params: HashMap<String, Any>, callback: IDataCallback<IAthLiveRoom.JoinResult>? = null) {
        // These early returns leave any earlier pending callback in place: -1 when not attached,
        // -2 when the signal layer is not initialised.
        if (!isAttached) {
            callback?.onDataNotAvailable(-1, "YYChannelViewModel is not active")
            return
        }

        if (IProtoMgrProvider.getIProtoMgr()?.isInited() != true) {
            ALog.errorFormat(TAG, "sig3== *** YY signal server is not init ***")
            callback?.onDataNotAvailable(-2, "YY signal server is not init")
            return
        }

        // A successful join with a live session is reused: the cached result comes back at once
        // and no request is sent, even if params name another sid.
        if (joinResult != null && joinStatus == IAthLiveRoom.JoinStatus.JOINED &&
            IProtoMgrProvider.getIProtoMgr()?.getSess()?.hasActiveSess() == true) {
            ALog.info(TAG, "sig3== YY signal server has been login")
            joinResult?.let { result -> callback?.onDataLoaded(result) }
            return
        }

        // Parsing goes through toString, so Long, Int or String values all work; a missing key
        // gives "null", which fails to parse and becomes 0.
        val sid = params["sid"].toString().toLongOrNull() ?: 0L
        val subSid = params["subSid"].toString().toLongOrNull() ?: 0L
        // Other values must already have the stated type; a missing or mistyped value becomes null
        // or 0 instead of throwing.
        val props = params["props"] as? SparseArray<ByteArray>
        val appJoinType = params["appJoinType"] as? Int ?: 0
        val businessId = params["businessId"] as? Int ?: 0
        val appCtx = params["appctx"] as? ByteArray

        ALog.info(TAG, "sig3== Join with params: sid=$sid subSid=$subSid props" +
                "$props appJoinType=$appJoinType businessId=$businessId appctx=$appCtx")

        // A new join replaces any earlier callback without telling it, so only the latest caller
        // receives the outcome.
        this.joinCallback = callback
        this.joinStatus = IAthLiveRoom.JoinStatus.JOINING
        val request = ChannelRequest.JoinRequest(sid, subSid, props, appJoinType, "startlive", businessId)
        channelService?.channelApi?.join(request, object : ChannelCallback<JoinResult>() {
            override fun onSuccess(response: JoinResult) {
                ALog.info(TAG, "join.onResponseSuccess->$response")
                dispatchJoinResult(response)
            }

            override fun onFailure(rescode: Int, resmsg: String?) {
                ALog.errorFormat(TAG, "join.onResponseFailure: $rescode, $resmsg")
                // A failure arrives as null, which is reported as -1 without touching joinStatus,
                // so the status stays JOINING and listeners hear nothing.
                dispatchJoinResult(null)
            }
        })
    }

    // 分发加入结果
    private fun dispatchJoinResult(data: JoinResult?) {
        mainHandler.post(Runnable {
            if (data == null) {
                joinCallback?.onDataNotAvailable(-1, "JoinResult null")
                return@Runnable
            }
            // Only the first present event among joinRes, kickoffRes and timeoutRes is used; codes
            // are 0 joined, 1 refused, 2 kicked off, 3 timed out. If all three are null, nothing
            // is published.
            val joinResult = IAthLiveRoom.JoinResult()
            val joinEvent = data.joinRes
            if (null != joinEvent) {
                if (joinEvent.isSuccess) {
                    joinStatus = IAthLiveRoom.JoinStatus.JOINED
                    joinResult.code = 0
                    // For example, rootSid 100 and subSid 200 give message "100" and detail "200".
                    joinResult.message = joinEvent.rootSid.toString()
                    joinResult.detail = joinEvent.subSid.toString()
                    joinResult.data = data
                } else {
                    joinStatus = IAthLiveRoom.JoinStatus.UN_JOIN
                    joinResult.code = 1
                    joinResult.data = data
                }
                publishJoinResult(joinResult)
                return@Runnable
            }

            val kickEvent = data.kickoffRes
            if (kickEvent != null) {
                joinStatus = IAthLiveRoom.JoinStatus.UN_JOIN
                joinResult.code = 2
                joinResult.data = data
                publishJoinResult(joinResult)
                return@Runnable
            }

            val timeoutEvent = data.timeoutRes
            if (timeoutEvent != null) {
                joinStatus = IAthLiveRoom.JoinStatus.UN_JOIN
                joinResult.code = 3
                joinResult.data = data
                publishJoinResult(joinResult)
                return@Runnable
            }
        })
    }

    // 通知加入结果
    private fun publishJoinResult(result: IAthLiveRoom.JoinResult) {
        // join hands back this cached value only while the status is JOINED.
        joinResult = result
        // 回调结果
        joinCallback?.onDataLoaded(result)
        // 通知加入状态的监听方
        for (listener in joinStatusListeners) {
            // Listeners get the new status, not the result, and only after the callback has run.
            listener.onStatusChanged(joinStatus)
        }
    }
}
