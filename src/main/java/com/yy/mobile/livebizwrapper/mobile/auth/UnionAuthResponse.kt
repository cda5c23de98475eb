/*
 * Handles the two outcomes of an authentication step by calling bridge APIs that are looked up at
 * call time. On success, the YY2UnionAuthAction implementation starts an auth with an empty
 * parameter map, and the callback only logs the status code and result. On failure,
 * Union2YYRouteAction opens the customer-service page for the given activity. If getApi yields
 * null for either, an error is logged instead.
 */
package com.yy.mobile.livebizwrapper.mobile.auth

import android.app.Activity
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.yy2union.LiveRealAuthCallback
import com.yy.mobile.internal.yy2union.YY2UnionAuthAction
import com.yy.mobile.livebasebiz.IAuthResponseDiversity
import com.yy.mobile.util.log.MLog

class UnionAuthResponse : IAuthResponseDiversity {

    companion object {
        private const val TAG = "IAuthResponseDiversity"
    }

    override fun onAuthSuccess(act: Activity) {
        // The act parameter is not used on this path; only the failure path passes the activity
        // on.
        InternalApiBridge.getApi(YY2UnionAuthAction::class.java)
            ?.doAuth(emptyMap(), object : LiveRealAuthCallback {
                override fun onRealAuthResult(statusCode: Int, result: Map<String, Any>?) {
                    MLog.info(TAG, "onRealAuthResult: $statusCode, $result")
                }
            }) ?: MLog.error(TAG, "YY2UnionAuthAction has not been implemented.")
    }

    override fun onAuthFailure(act: Activity) {
        InternalApiBridge.getApi(Union2YYRouteAction::class.java)
            ?.openCustomerServicePage(act) ?: MLog.error(TAG, "Union2YYRouteAction has not been implemented.")
    }
}
