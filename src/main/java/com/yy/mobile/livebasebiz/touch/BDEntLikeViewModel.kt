/*
 * Holds the network calls and shared state for a like feature in the current channel. Channel ids,
 * the user id and the net service are read again on each access, so every request uses whatever
 * channel and login are current when it is built. Like requests and broadcast registrations run in
 * coroutines launched in viewModelScope, so those coroutines are cancelled with the ViewModel.
 * queryLikeCount instead suspends in the caller's coroutine.
 */
package com.yy.mobile.livebasebiz.touch

import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlefen.pb.like.nano.Like.LikeBroadcast
import com.zenlefen.pb.like.nano.Like.LikeCountReq
import com.zenlefen.pb.like.nano.Like.LikeCountRsp
import com.zenlefen.pb.like.nano.Like.LikeReq
import com.zenlefen.pb.like.nano.Like.LikeRsp
import com.zenlefen.pb.like.nano.Like.OldLikeBroadcast
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebasebiz.touch.core.IBDGameNetServiceCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import kotlinx.coroutines.launch

// 自定义ViewModel
class BDEntLikeViewModel: ViewModel() {

    /**
     * Starts as false; nothing in this class posts to it, so its value is set by callers.
     */
    val sendingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Has no initial value, so observers receive nothing until a MotionEvent is posted.
     */
    val touchEventLiveData: MutableLiveData<MotionEvent> = MutableLiveData()

    /**
     * Set to true when a like request starts and back to false once its response, or null, has
     * arrived.
     */
    var sending = false
    private val channelApi = ChannelApi.Factory.get()
    /**
     * Falls back to 0 when there is no current channel info; subSid below does the same.
     */
    private val topSid get() = channelApi.getCurrentChannelInfo()?.topSid ?: 0L
    private val subSid get() = channelApi.getCurrentChannelInfo()?.subSid ?: 0L
    /**
     * Logged-in users send their own uid, others the anonymous uid from the login core.
     */
    private val uid get() = if (LoginUtil.isLogined()) LoginUtil.getCurrentUid() else CoreFactory.getCore(ILoginCore::class.java).anoymousUid
    /**
     * Looked up on each access and may be null; then no request is sent and the response counts as
     * null.
     */
    private val gameNetService: IBDGameNetServiceCore? get() = CoreFactory.getCore(IBDGameNetServiceCore::class.java)
    /**
     * Wall-clock millis of the last finished like request, set whether or not it succeeded.
     */
    var lastLikeTime = 0L

    /**
     * Returns 0 when the service is missing or no response comes back. The request puts topSid in
     * its uid field and subSid in roomId.
     */
    suspend fun queryLikeCount(): Long {
        val rsp = gameNetService?.run {
            LikeCountReq().apply {
                uid = topSid.toLong()
                roomId = subSid.toLong()
            }.also {
                MLog.info(TAG, "queryLikeCount: req = $it")
            }.run { sendEntReq(this, LikeCountRsp::class.java) }
        }
        MLog.info(TAG, "queryLikeCount: rsp = $rsp")
        return rsp?.count ?: 0
    }

    fun sendLikeRequest(comboCount: Int ) {
        viewModelScope.launch {
            sending = true
            val sequenceStr = ChannelApi.Factory.get().getTemplateId()
            // An empty template id maps to 0; for example "" gives 0 and "12" gives 12.
            val sequence = if (sequenceStr.isNotEmpty()) sequenceStr.toLong() else 0L
            val rsp = gameNetService?.run {
                LikeReq().apply {
                    uid = this@BDEntLikeViewModel.uid
                    targetUid = topSid.toLong()
                    roomId = subSid.toLong()
                    timestamp = channelApi.getCurrentTopMicId()
                    count = comboCount // 连点数量
                    this.sequence = sequence // 玩法id
                }.also {
                    MLog.info(TAG, "sendLikeRequest: req = $it")
                }.run { sendEntReq(this, LikeRsp::class.java) }
            }
            MLog.info(TAG, "sendLikeRequest: rsp = $rsp")
            lastLikeTime = System.currentTimeMillis()
            sending = false
            // Only a response with result code 0 is reported as a like click; a null response or
            // any other code sends no report.
            if (rsp?.result?.code == 0) {
                CoreFactory.getCore(IUnionAudienceReport::class.java)?.onEvent("1395", mutableMapOf(
                    "type" to "click", "value" to "give_like"
                ))
            }
        }
    }

    fun registerLikeBroadcast(onResp: (count: Long, type: Long) -> Unit) {
        viewModelScope.launch{
            MLog.info(TAG, "registerBroadcast")
            gameNetService?.run {
                sendEntReq(LikeBroadcast::class.java) {
                    MLog.info(TAG, "receive $it")
                    // Null broadcasts are dropped, and the type is widened to Long for the
                    // callback.
                    if (it != null) {
                        onResp(it.count, it.type.toLong())
                    }
                }
            }
        }
    }

    fun registerOldLikeBroadcast(onResp: (rsp: OldLikeBroadcast) -> Unit) {
        viewModelScope.launch {
            MLog.info(TAG, "registerOldBroadcast")
            gameNetService?.run {
                // Works like the new broadcast, but the whole message is passed to the callback.
                sendEntReq(OldLikeBroadcast::class.java) {
                    MLog.info(TAG, "receive $it")
                    if(it != null) {
                        onResp(it)
                    }
                }
            }
        }
    }
}
