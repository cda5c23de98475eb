/*
 * Flavor-specific contract for JS bridge methods. Sharing returns a string directly, and feedback
 * and customer-service navigation report back only through the optional JS callback.
 */
package com.yy.mobile.main.js

import android.content.Context

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.util.javascript.apiModule.IApiModule

@FlavorDiffApi
interface IJsMethodDiversity {

    companion object {
        /**
         * Log tag prefix; UnionJsMethod appends the method name for some entries.
         */
        const val TAG = "IJsMethodDiversity_"
    }

    fun share(context: Context?, param: String, callback: IApiModule.IJSCallback?): String

    fun gotoFeedback(context: Context, param: String, callback: IApiModule.IJSCallback?)

    fun gotoCustomer(context: Context, param: String, callback: IApiModule.IJSCallback?)
}
