/*
 * Failure callback for the status sync request: it only logs the error under NewFreeDataSync's tag
 * and leaves the stored status unchanged.
 */
package com.yy.mobile.plugin.main.init

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.util.log.MLog

object SyncServiceStatusErrorListener : ResponseErrorListener {
    override fun onErrorResponse(error: RequestError) {
        MLog.info(NewFreeDataSync.TAG, "syncServiceStatus error msg: $error")
    }
}
