/*
 * Puts the current channel's "extLog" extra value into an outgoing request's parameters,
 * URL-encoded as UTF-8.
 */
package com.yy.mobile.plugin.main.unionimpl.activity

import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.mobile.http.RequestParam
import com.yy.mobile.main.activity.IActivityExtLogCore
import com.yy.mobile.util.log.MLog
import java.net.URLEncoder

class UnionActivityExtLogCoreImpl : IActivityExtLogCore {
    override fun reportRequest(params: RequestParam) {
        try {
            MLog.debug("IActivityExtLogCore", "union impl")
            val extInfo = ChannelHelper.getCurrentExtraInfo()
            // If there is no extra-info map or no "extLog" key, an empty string is encoded, so the
            // parameter is still added.
            val extLog = extInfo?.get("extLog") ?: ""
            params.put("extLog", URLEncoder.encode(extLog, "UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
