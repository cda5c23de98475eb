/*
 * Parses a raw string HTTP response into notify center entries and routes it to one of two
 * callbacks, depending on whether any entries came back. The response is logged through the shared
 * impl before parsing.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.kotlinex.ifElse

class HandleListResponseListener<T>(
        private val impl: NewMessageNotifyCenterCoreImpl,
        private val onEmpty: () -> Unit,
        private val onSuccess: (List<MessageNotifyCenterInfo>?) -> Unit,
        private val onError: (RequestError) -> Unit
) : ResponseListener<String> {
    override fun onResponse(response: String?) {
        impl.printNormalLog("handleListReq response = $response")
        val messageList = impl.parseMessageList(response)
        // A null parse result and an empty list both go to onEmpty, so onSuccess only ever
        // receives a non-empty list.
        messageList.isNullOrEmpty().ifElse({ onEmpty() }, { onSuccess(messageList) })
    }
}
