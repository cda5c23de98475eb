/*
 * Logs failures of the follow-config request under the core's log tag; the core keeps its default
 * settings in that case.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.util.log.MLog

object FollowFlowGuideErrorListener: ResponseErrorListener {
  override fun onErrorResponse(e: RequestError?) {
    MLog.errorWithThrowableTag(FollowFlowGuideCoreImpl.logTag, "error:", e)
  }
}
