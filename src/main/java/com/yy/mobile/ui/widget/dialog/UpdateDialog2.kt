/*
 * Fills a given Dialog with an update prompt: a scrollable message, an OK button with an optional
 * custom label, and a cancel button. The cancelable flag is applied to both the back key and
 * outside touches. Both buttons pass the Dialog to the listener and do not dismiss it, so closing
 * it is left to the listener. After the buttons are wired, init reports the display through
 * UpdateReportUtils when dialogType is 0.
 */
package com.yy.mobile.ui.widget.dialog

import android.app.Dialog
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.widget.TextView
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.update.utils.UpdateReportUtils

class UpdateDialog2 : IBaseDialog {

    private var dialogType = 0
    private var messageText: CharSequence = ""
    private var okText: CharSequence = ""
    private var cancelable = false
    private var listener: OkCancelUpdateDialogListener? = null

    constructor(dialogType: Int, message: CharSequence, okLabel: CharSequence, cancelable: Boolean, listener: OkCancelUpdateDialogListener?) {
        this.dialogType = dialogType
        this.messageText = message
        this.okText = okLabel
        this.cancelable = cancelable
        this.listener = listener
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_update_dialog2
    }

    /**
     * Unlike MatchEndTipsDialog.init, this method does not call show().
     */
    override fun init(dialog: Dialog) {
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)

        var window: Window? = dialog.window
        if (window == null) {
            MLog.error(TAG, "window is null")
            return
        }

        window.setContentView(getLayoutResId())

        val messageView = window.findViewById<View>(R.id.message) as TextView
        if (!TextUtils.isEmpty(messageText)) {
            messageView.text = messageText
        }

        // Lets a message longer than the view's visible lines scroll inside the TextView.
        messageView.movementMethod = ScrollingMovementMethod()

        val okView = window.findViewById<View>(R.id.btn_ok) as TextView
        if (!TextUtils.isEmpty(okText)) {
            okView.text = okText
        }

        okView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onOk(dialog)
            }
        })

        // The cancel label is left as the layout defines it; only the OK label can be replaced.
        val cancelView = window.findViewById<View>(R.id.btn_cancel)
        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onCancel(dialog)
            }
        })

        reportDialogShown()
    }

    private fun reportDialogShown() {
        // Only dialogType 0 is reported, and the call is skipped entirely when init returned early
        // on a null window.
        if (dialogType == 0) {
            UpdateReportUtils.reportHiidoStep1()
        }
    }

    companion object {
        private const val TAG = "UpdateDialog2"
    }
}
