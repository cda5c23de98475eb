/*
 * Keeps a list of dialog-show interceptors and decides whether a dialog may be shown by asking
 * them in the order they were added. Interceptors join through addInterceptor and leave through
 * removeInterceptor.
 */
package com.yy.mobile.defaultimpl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.basemedia.basemediadeversityapi.api.IDialogShowInterceptCore
import com.yy.mobile.util.log.MLog

class DialogShowInterceptCoreImpl : IDialogShowInterceptCore, DartsTransfer() {

    companion object {
        const val TAG = "DialogShowInterceptCoreImpl"
    }

    private val interceptors = mutableListOf<IDialogShowInterceptCore.DialogShowInterceptor>()

    /**
     * Stops at the first interceptor returning true, so later ones are not asked. An empty list
     * yields false, meaning the dialog may show.
     */
    override fun shouldInterceptDialog(): Boolean {
        interceptors.forEach {
            if (it.intercept()) {
                MLog.info(TAG, "try to show dialog, but intercept by it")
                return true
            }
        }
        return false
    }

    override fun addInterceptor(interceptor: IDialogShowInterceptCore.DialogShowInterceptor) {
        MLog.info(TAG, "addInterceptor -> $interceptor")
        // A duplicate registration is only logged as an error, so the list never holds the same
        // interceptor twice.
        if (interceptors.contains(interceptor)) {
            MLog.error(TAG, "you have already add this.")
        } else {
            interceptors.add(interceptor)
        }
    }

    override fun removeInterceptor(interceptor: IDialogShowInterceptCore.DialogShowInterceptor) {
        MLog.info(TAG, "removeInterceptor -> $interceptor")
        interceptors.remove(interceptor)
    }
}
