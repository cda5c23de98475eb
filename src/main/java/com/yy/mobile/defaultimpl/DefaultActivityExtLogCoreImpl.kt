/*
 * Fallback activity log core that ignores the request parameters and only writes a debug log line
 * on each call.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.http.RequestParam
import com.yy.mobile.main.activity.IActivityExtLogCore
import com.yy.mobile.util.log.MLog

class DefaultActivityExtLogCoreImpl : IActivityExtLogCore {
    override fun reportRequest(params: RequestParam) {
        MLog.debug("IActivityExtLogCore", "default impl")
    }
}
