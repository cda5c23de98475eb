/*
 * Keeps a list of shopping dialog interceptors and reports whether showing the dialog should be
 * blocked. isInterceptEnabled checks interceptors in the order they were added and returns true at
 * the first one whose shouldIntercept is true. It returns false when the list is empty.
 * addInterceptor skips an interceptor already present by equality. removeInterceptor accepts null,
 * but only non-null interceptors are ever added.
 */
package com.yy.mobile.ycloud.unionimpl.shopping

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity

private const val logTag = "UnionShoppingDialogShowInterceptImpl"

class UnionShoppingDialogShowInterceptImpl : DartsTransfer(), IShoppingDialogShowInterceptDiversity {

    private val interceptors = mutableListOf<IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor>()

    override fun isInterceptEnabled(): Boolean {
        interceptors.forEach {
            if (it.shouldIntercept()) {
                MLog.info(logTag, "try to show shopping dialog, but intercept by it")
                return true
            }
        }

        return false
    }

    override fun removeInterceptor(interceptor: IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor?) {
        MLog.info(
            logTag, "remove intercept ->${interceptor}")
        interceptors.remove(interceptor)
    }

    override fun addInterceptor(interceptor: IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor) {
        MLog.info(
            logTag, "add intercept -> $interceptor")
        if (interceptors.contains(interceptor)) {
            MLog.info(logTag, "you already add this intercept.")
        } else {
            interceptors.add(interceptor)
        }
    }
}
