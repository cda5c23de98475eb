/*
 * Turns an OkHttp response into the result of a suspended coroutine that waits for a live notice
 * message. Each path first tells the manager the query has finished, passing its current
 * queryState, and then resumes the continuation once. A network failure, an unreadable body, a
 * response that isOk rejects, or any parse error resumes with null. Only an accepted wrapper with
 * non-null data produces a LiveNoticeMsg.
 */
package com.yy.minlib.newfake.chat

import com.yy.minlib.newfake.chat.msg.LiveNoticeMessageWrapper
import com.yy.minlib.newfake.chat.msg.LiveNoticeMsg
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

private const val TAG = "LiveNoticeMsgManager"

class LiveNoticeMsgCallback(private val continuation: CancellableContinuation<LiveNoticeMsg?>, private val manager: LiveNoticeMsgManager) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        MLog.error(TAG, "onFailure: $e")
        manager.finishQuery(manager.queryState)
        continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val respStr = try {
            response.body()?.string()
        } catch (e: IOException) {
            MLog.error(TAG, "onResponse read: $e")
            null
        }
        MLog.info(TAG, "onResponse: $respStr")

        if (respStr == null) {
            manager.finishQuery(manager.queryState)
            continuation.resume(null)
        } else {
            manager.finishQuery(manager.queryState)
            val msg = try {
                val wrapper = JsonParser.gson.fromJson(respStr, LiveNoticeMessageWrapper::class.java)
                val msgData = if (manager.isOk(wrapper)) {
                    // A null data field throws here, so the catch below maps it to null like any
                    // other parse failure.
                    LiveNoticeMsg(wrapper.data ?: throw NullPointerException())
                } else {
                    null
                }
                msgData
            } catch (e: Exception) {
                MLog.error(TAG, e.message)
                null
            }
            continuation.resume(msg)
        }
    }
}
