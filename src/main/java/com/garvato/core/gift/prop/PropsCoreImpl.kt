/*
 * Fetches the props list from the server and turns each raw string map into a PropsItem. Building
 * the object registers the request and response classes with the protocol mapper and binds events,
 * and both request paths rely on that. reqPropsList suspends, also reports whether mobile live is
 * connected, and returns a Response. reqPropsListAsync sends only the query type and answers
 * through callbacks that get a Lifecycle. Both paths treat a nonzero result code as failure.
 */
package com.garvato.core.gift.prop

import androidx.lifecycle.Lifecycle
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ICoreManagerBase
import com.garvato.core.ent.Failure
import com.garvato.core.ent.Response
import com.garvato.core.ent.Success
import com.garvato.core.ent.v2.CoroutinesCallback
import com.garvato.core.mobilelive.IMobileLiveCore
import kotlinx.coroutines.Deferred

class PropsCoreImpl : AbstractBaseCore(), IPropsCore {

    private val tag = "PropsCoreImpl"

    init {
        PropsProtocol.registerProtocols()
        onEventBind()
    }

    /**
     * A missing key becomes an empty string or 0. A number that won't parse also becomes 0, so
     * propsNum "abc" gives num 0. isAnchorUse is true only for the exact string "1".
     */
    private fun parsePropsItem(map: Map<String, String>): PropsItem {
        return PropsItem(
            name = map["propsName"] ?: "",
            id = map["propsId"] ?: "",
            num = map["propsNum"]?.toIntOrNull() ?: 0,
            desc = map["propsDesc"] ?: "",
            icon = map["propsIcon"] ?: "",
            timeoutCount = map["timeOutCount"]?.toIntOrNull() ?: 0,
            endTime = map["endTime"] ?: "",
            jumpUrl = map["jumpUrl"] ?: "",
            isAnchorUse = map["isAnchorUse"] == "1"
        )
    }

    override suspend fun reqPropsList(queryType: String): Response<List<PropsItem>> {
        val req = QueryPropsInfoReq().apply {
            extendInfo.put("queryType", queryType)
            val iMobileLiveCore: IMobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
            val isConnected = iMobileLiveCore.isConnected()
            // isAnchor is "1" when IMobileLiveCore reports a connection and "0" otherwise. The
            // async path does not send this key.
            extendInfo.put("isAnchor", if (isConnected) "1" else "0")
        }
        val response = entCore.sendAsync(QueryPropsInfoRsp::class.java, req)
        MLog.info(tag, "reqPropsList rsp:$response")

        return when (response) {
            is Success -> {
                val result = response.data.result.toInt()
                // Only 0 counts as success. Any other code, for example 3, becomes Failure with
                // the message "result=3".
                if (result == 0) {
                    val rawList = response.data.propsInfo.map { parsePropsItem(it) }
                    Success(rawList)
                } else {
                    Failure(Exception("result=$result"))
                }
            }
            else -> response as Failure
        }
    }

    override fun reqPropsListAsync(
        queryType: String,
        lifecycle: Lifecycle,
        onSuccess: (List<PropsItem>) -> Unit,
        onFail: (Throwable) -> Unit
    ): Deferred<Unit> {
        val req = QueryPropsInfoReq().apply {
            extendInfo.put("queryType", queryType)
        }
        return entCore.launchSendWithCallback(
            QueryPropsInfoRsp::class.java, req,
            CoroutinesCallback(
                lifecycle,
                { rsp ->
                    val result = rsp.result.toInt()
                    // This follows the same rule as reqPropsList: a nonzero code goes to onFail as
                    // "result=<code>", and onSuccess is not called.
                    if (result != 0) {
                        onFail(Exception("result=$result"))
                    } else {
                        val items = rsp.propsInfo.map { parsePropsItem(it) }
                        onSuccess(items)
                    }
                },
                { throwable -> onFail(throwable) }
            )
        )!!
    }
}
