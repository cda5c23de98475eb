/*
 * Delegate that shows a plugin error message with confirm and cancel callbacks.
 */
package com.duowan.mobile.basemedia.api.hook

interface OnPluginActErrorDialogDelegate {
    fun showPluginActErrorDialog(
        message: String,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    )
}
