/*
 * Declares a registry of DialogShowInterceptor callbacks with add and remove, and one query,
 * shouldInterceptDialog, for whether a dialog is blocked.
 */
package com.yy.mobile.basemedia.basemediadeversityapi.api

interface IDialogShowInterceptCore {

    fun shouldInterceptDialog(): Boolean

    fun addInterceptor(interceptor: DialogShowInterceptor)

    fun removeInterceptor(interceptor: DialogShowInterceptor)

    interface DialogShowInterceptor {
        // 返回true时，拦截Dialog，false时不拦截
        fun intercept(): Boolean
    }
}
