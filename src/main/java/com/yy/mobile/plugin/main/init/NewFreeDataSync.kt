/*
 * Asks the server whether the free-data service is still active for the phone number and package
 * stored by OldWspxStatusMgr. The reply goes to SyncServiceStatusResponseListener, which parses it
 * with the shared gson, and errors go to SyncServiceStatusErrorListener.
 */
package com.yy.mobile.plugin.main.init

import com.google.gson.Gson
import com.yy.mobile.http.RequestManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.utils.CommonParamUtil
import com.garvato.core.wspx.NewFreeDataServiceMgr
import com.garvato.core.wspx.OldWspxStatusMgr

object NewFreeDataSync {
    internal val gson = Gson()

    fun syncServiceStatus() {
        val wspxState = OldWspxStatusMgr.getWspxStateInfo()
        MLog.info(TAG, "syncServiceStatus wspxState = $wspxState")
        // With no stored state nothing is sent, so neither listener is called.
        if (wspxState != null) {
            val phoneNumber = wspxState.wspxPhoneNumber
            val packageId = wspxState.packageId
            val params = CommonParamUtil.getRequestParams()
            params.put("phoneNumber", phoneNumber)
            params.put("packageId", packageId)
            val queryAuthInfoUrl = NewFreeDataServiceMgr.queryAuthInfoUrl
            MLog.info(TAG, "syncServiceStatus reqUrl = $queryAuthInfoUrl$params")
            // 同步服务开通状态
            RequestManager.getInstance().queryString(
                queryAuthInfoUrl,
                params,
                SyncServiceStatusResponseListener,
                SyncServiceStatusErrorListener
            )
        }
    }

    const val TAG = "NewFreeDataSync"
}
