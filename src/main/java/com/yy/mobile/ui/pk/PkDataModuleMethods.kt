package com.yy.mobile.ui.pk

import android.content.Context
import com.yy.mobile.ui.pk.utils.PullRequestsUtils
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

/**
 * The PK data the room's web pages can read through the JS bridge (DataModuleMethods registers
 * [apiMethod]): the pick round last answered by the old-protocol pick query. PkBarComponent calls
 * [reset] when the room is left, the bar is destroyed or an activity ends, so a page never reads
 * the round of an earlier room or activity.
 */
object PkDataModuleMethods {
    private const val TAG = "PkDataModuleMethods"

    /**
     * "getPkData": code 0 with the current round's actId, type, status and groupId; code -1 when
     * no round is known.
     */
    val apiMethod: IApiModule.IApiMethod = object : IApiModule.IApiMethod {
        override fun methodName(): String = "getPkData"

        override fun invoke(param: String?, callback: IApiModule.IJSCallback?, context: Context?): String {
            val result = ResultData()
            val pickInfo = PullRequestsUtils.getPickInfo()
            if (pickInfo == null) {
                result.code = -1
            } else {
                result.code = 0
                result.data = mapOf(
                    "actId" to pickInfo.actId,
                    "type" to pickInfo.type,
                    "status" to pickInfo.status,
                    "groupId" to pickInfo.groupId
                )
            }
            MLog.info(TAG, "#getPkData code = ${result.code}")
            return JsonParser.toJson(result)
        }
    }

    /** Drops the known round and any query still in flight. */
    fun reset() {
        PullRequestsUtils.getInstance().clear()
    }
}
