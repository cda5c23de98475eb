/*
 * Delegate that shows the exit-live dialog and reports the choice through onConfirm or onCancel.
 */
package com.duowan.mobile.basemedia.api.hook

import com.duowan.mobile.basemedia.api.exitdiallog.SwipNextMsg

interface OnExitLiveDialogDelegate {
    fun showExitLiveDialog(
        msg: SwipNextMsg?,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    )
}
