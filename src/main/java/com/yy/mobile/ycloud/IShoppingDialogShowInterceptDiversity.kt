/*
 * Lets callers add interceptors that each answer whether to intercept, remove them (removal
 * accepts null) and check whether interception is enabled.
 */
package com.yy.mobile.ycloud

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IShoppingDialogShowInterceptDiversity {

     interface ShoppingDialogShowInterceptor {
        /**
         * 是否拦截(true:拦截，false:不拦截)
         */
        fun shouldIntercept(): Boolean
    }

    fun isInterceptEnabled(): Boolean

    fun addInterceptor(interceptor: ShoppingDialogShowInterceptor)

    fun removeInterceptor(interceptor: ShoppingDialogShowInterceptor?)
}
