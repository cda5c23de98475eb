/*
 * Contract for program-info holders built on the base live component holder. Subclasses must
 * handle program-info changes, updates, uid requests, refresh, reload and follow login.
 * refreshOnProgramInfo defaults to showLoadingToast and may be overridden.
 */
package com.yy.mobile.livebizwrapper.programinfo

import com.yy.mobile.livebizwrapper.component.BaseLiveBizComponentHolder
import com.yy.mobile.login.LoginEntranceType

abstract class IProgramInfoBizHolder : BaseLiveBizComponentHolder() {

    open fun refreshOnProgramInfo(sid: Long, isForceUpdate: Boolean, reason: String) {
        showLoadingToast()
    }

    abstract fun onProgramInfoChanged(reqUid: Long, isForceUpdate: Boolean, reason: String?)
    abstract fun onProgramInfoUpdated(
        sid: Long,
        isRefresh: Boolean,
        isForceUpdate: Boolean,
        reason: String?,
    )

    abstract fun showLoginForFollow(entranceType: LoginEntranceType, autoFollowUid: Long)
    abstract fun onRequestUid(reqUid: String)
    abstract fun refreshProgramInfo()
    abstract fun reloadProgramInfo()
}
