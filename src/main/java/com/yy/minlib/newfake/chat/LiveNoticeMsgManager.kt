package com.yy.minlib.newfake.chat

import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.newfake.anchor.infocard.OfficialInfoCardRepository
import com.yy.minlib.newfake.chat.msg.LiveNoticeMessageWrapper
import com.yy.minlib.newfake.chat.msg.LiveNoticeMsg
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Request

/**
 * Loads the anchor's live notice for the public chat, one query at a time; clear() cancels the
 * query under way.
 */
class LiveNoticeMsgManager {

    /**
     * Number of the current query; finishQuery ends it only while no later query has started.
     */
    var queryState = 0
        private set

    private var call: Call? = null

    suspend fun loadNoticeMessage(uid: Long): LiveNoticeMsg? {
        val client = MiniOkHttpClientUtils.getOkHttpClient() ?: return null
        val request = Request.Builder().url("${OfficialInfoCardRepository.getBaseUrl()}/channel/liveNotice?uid=$uid")
            .headers(MiniOkHttpClientUtils.buildCommonHeaders()).build()
        return suspendCancellableCoroutine { continuation ->
            queryState++
            val newCall = client.newCall(request)
            call = newCall
            continuation.invokeOnCancellation { newCall.cancel() }
            newCall.enqueue(LiveNoticeMsgCallback(continuation, this))
        }
    }

    fun finishQuery(state: Int) {
        if (state == queryState) {
            call = null
        }
    }

    fun isOk(wrapper: LiveNoticeMessageWrapper?): Boolean = wrapper != null && wrapper.code == 0

    fun clear() {
        call?.cancel()
        call = null
        queryState++
    }
}
