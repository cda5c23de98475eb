/*
 * Turns off shopping-dialog interception. The enabled check always reports false, and interceptors
 * handed to add or remove are discarded without being stored anywhere.
 */
package com.yy.mobile.defaultimpl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity

class DefaultShoppingDialogShowInterceptImpl : IShoppingDialogShowInterceptDiversity, DartsTransfer() {
    override fun isInterceptEnabled(): Boolean {
        return false
    }

    override fun addInterceptor(interceptor: IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor) {
    }

    override fun removeInterceptor(interceptor: IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor?) {
    }
}
