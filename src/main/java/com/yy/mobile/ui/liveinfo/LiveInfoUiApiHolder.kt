/*
 * Process-wide holder for the current LiveInfoApi; every assignment, including null, is logged
 * before it is stored.
 */
package com.yy.mobile.ui.liveinfo

import com.yy.mobile.util.log.MLog

object LiveInfoUiApiHolder {
    const val TAG = "LiveInfoUiApiHolder"
    var api: LiveInfoApi? = null
        set(value) {
            MLog.info(TAG, "setApi: $value")
            field = value
        }
}
