/*
 * Success callback for the status sync request: it parses the raw string into
 * SyncServiceStatusInfo with NewFreeDataSync.gson and, only when code is 0, passes data.free to
 * NewFreeDataServiceMgr.setWspxStatus.
 */
package com.yy.mobile.plugin.main.init

import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import com.garvato.core.wspx.NewFreeDataServiceMgr

object SyncServiceStatusResponseListener : ResponseListener<String> {
    override fun onResponse(response: String) {
        MLog.info(NewFreeDataSync.TAG, "syncServiceStatus response = $response")
        val fromJson: SyncServiceStatusInfo? =
            NewFreeDataSync.gson.fromJson(response, SyncServiceStatusInfo::class.java)
        MLog.info(NewFreeDataSync.TAG, "syncServiceStatus parse data = $fromJson")
        if (fromJson != null) {
            // Any other code leaves the stored status as it is.
            when (fromJson.code) {
                0 -> {
                    NewFreeDataServiceMgr.setWspxStatus(fromJson.data.free)
                }
            }
        }
    }
}
