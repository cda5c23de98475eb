/*
 * Base class for dialogs bound to an Android Dialog. init stores the dialog and calls
 * onDialogReady. It then loads getLayoutResId into the window and calls onDecorViewReady, or calls
 * onNoWindow if the dialog has no window.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog

import android.app.Dialog
import android.view.View

abstract class CustomDialog(var dialog: Dialog? = null) : IBaseDialog {

    override fun init(dialog: Dialog) {
        this.dialog = dialog
        onDialogReady(dialog)
        dialog.window?.let {
            it.setContentView(getLayoutResId())
            onDecorViewReady(it.decorView)
        } ?: onNoWindow()
    }

    protected open fun onDialogReady(dialog: Dialog) {}

    protected open fun onDecorViewReady(decorView: View) {}

    protected open fun onNoWindow() {}
}
