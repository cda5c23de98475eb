/*
 * Holds one pending ImShareCallback in a static slot. Each notify call invokes it at most once and
 * then clears it.
 */
package com.yy.mobile.share.im

import com.yy.mobile.share.ImShareCallback

object ImShareCallbackProxy {
    private var callback: ImShareCallback? = null

    fun setCallback(callback: ImShareCallback?) {
        ImShareCallbackProxy.callback = callback
    }

    fun notifySuccess() {
        callback?.onSuccess()
        // After clearing, repeat notifications do nothing until setCallback stores a new callback.
        callback = null
    }

    fun notifyCancel() {
        callback?.onCancel()
        callback = null
    }
}
