package com.yy.mobile.share

/**
 * Told how a share to an IM chat ended.
 */
interface ImShareCallback {
    fun onSuccess()

    fun onCancel()
}
