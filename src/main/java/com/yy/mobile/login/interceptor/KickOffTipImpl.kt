/*
 * Sets or clears the kick-off tip interceptor held in the shared
 * KickOffUtils.kickOffTipInterceptor field. Each setInterceptor call replaces any earlier
 * interceptor.
 */
package com.yy.mobile.login.interceptor

import com.yy.mobile.login.IKickOffTipCore
import com.yy.mobile.login.IKickOffTipInterceptor
import com.yy.mobile.login.utils.KickOffUtils
import tv.athena.klog.api.KLog

class KickOffTipImpl : IKickOffTipCore {
    companion object {
        const val TAG = "KickOffTipImpl"
    }

    override fun setInterceptor(interceptor: IKickOffTipInterceptor) {
        KLog.i(TAG, "setKickOffTipInterceptor")
        KickOffUtils.kickOffTipInterceptor = interceptor
    }

    override fun show() {
        KLog.i(TAG, "clearTipInterceptor")
        // show() only clears that field, so afterwards no tip interceptor is set.
        KickOffUtils.kickOffTipInterceptor = null
    }

}
