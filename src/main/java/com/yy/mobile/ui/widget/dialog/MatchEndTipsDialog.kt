/*
 * Builds a two-button confirmation dialog: the constructor stores the message, button labels,
 * cancel flag and listener, and init applies them to the Dialog it is handed by showing it,
 * inflating the layout into its window and wiring both buttons. Each button dismisses the dialog
 * and then reports the choice through the optional listener.
 */
package com.yy.mobile.ui.widget.dialog

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.Window
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import android.widget.TextView

class MatchEndTipsDialog : IBaseDialog {

    private val tag = "MatchEndTipsDialog"

    private var messageText: CharSequence = ""
    private var okText: CharSequence = ""
    private var cancelText: CharSequence = ""
    private var cancelable = false
    private var listener: OkCancelDialogListener? = null

    constructor(
        message: CharSequence,
        okLabel: CharSequence,
        cancelLabel: CharSequence,
        cancelable: Boolean,
        listener: OkCancelDialogListener?
    ) {
        this.messageText = message
        this.okText = okLabel
        this.cancelText = cancelLabel
        this.cancelable = cancelable
        this.listener = listener
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_match_end_tips_dialog
    }

    /**
     * The same cancelable flag governs both the back key and touches outside the window, so with
     * false the user closes the dialog through its buttons.
     */
    override fun init(dialog: Dialog) {
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.show()

        var window: Window? = dialog.window
        if (window == null) {
            MLog.error(tag, "window is null, return")
            return
        }

        window.setContentView(getLayoutResId())

        val messageView = window.findViewById<View>(R.id.message) as TextView
        // An empty message keeps whatever text the layout defines, and the same rule applies to
        // both button labels below.
        if (!TextUtils.isEmpty(messageText)) {
            messageView.text = messageText
        }

        val okView = window.findViewById<View>(R.id.btn_ok) as TextView
        if (!TextUtils.isEmpty(okText)) {
            okView.text = okText
        }
        okView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // The dialog is dismissed before onOk is called, so the listener runs with it
                // already closed; the cancel button does the same with onCancel, and a null
                // listener just closes the dialog.
                dialog.dismiss()
                listener?.onOk()
            }
        })

        val cancelView = window.findViewById<View>(R.id.btn_cancel) as TextView
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.text = cancelText
        }
        cancelView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                dialog.dismiss()
                listener?.onCancel()
            }
        })
    }
}
