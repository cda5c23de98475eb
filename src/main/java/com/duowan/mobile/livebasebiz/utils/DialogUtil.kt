/*
 * Shows confirmation dialogs through one shared dialog link manager obtained from the core
 * registry. Each function returns quietly if the manager is missing or its activity check fails.
 * Otherwise it replaces the manager's dialog with a new one from its builder, shows it, and then
 * puts its own layout into the dialog's window. It then fills in the texts and gravity and wires
 * the click handlers. The manager's mDialog is shared state: each button handler dismisses
 * whatever dialog mDialog holds at click time, then notifies the listener.
 */
package com.duowan.mobile.livebasebiz.utils

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.duowan.mobile.livebasebiz.feedback.FeedbackDialogListener
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogUseLowLevel
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

object DialogUtil {

    /**
     * An empty label or message leaves the layout's own text in place. isCentered chooses between
     * fully centered text and left-aligned, vertically centered text.
     */
    fun showContentMessageOkCancelDialogWithoutTitle(contentMessage: CharSequence, okLabel: CharSequence, cancelLabel: CharSequence, isCancelable: Boolean, isCanceledOnTouchOutside: Boolean, isCentered: Boolean, okCancelListener: OkCancelDialogListener?) {
        // Returns with nothing shown if no core is registered or the core has no manager.
        val dialogLinkManager = CoreFactory.getCore(IDialogLinkManagerCore::class.java)?.dialogLinkManager ?: return
        if (!dialogLinkManager.checkActivityValid()) {
            MLog.info(LOG_TAG, "showNeedCenterOkCancelDialog ActivityInvalid....")
            return
        }
        // Any dialog still showing is dismissed before the manager's reference
        // moves to a new one.
        if (dialogLinkManager.mDialog!!.isShowing) {
            dialogLinkManager.mDialog!!.dismiss()
        }

        // A new dialog is built on every call and stored back on the manager, so later calls and
        // the click handlers below all act on it.
        dialogLinkManager.mDialog = dialogLinkManager.mBuilder.create()
        // This is applied before the cancel flags are set and before show(), so it acts on the
        // newly created dialog.
        DialogUseLowLevel.applyLowLevel(dialogLinkManager.mDialog)
        dialogLinkManager.mDialog!!.setCancelable(isCancelable)
        dialogLinkManager.mDialog!!.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        dialogLinkManager.mDialog!!.show()

        // The window is taken only after show(). If it is null, the dialog stays shown without
        // this layout or any click handlers.
        val window = dialogLinkManager.mDialog?.window ?: return
        window.setContentView(R.layout.dialog_ok_cancel_without_title)

        // Each view lookup is null-checked, so if the layout lacks an id, only that part is
        // skipped.
        val mMessageContent = window.findViewById<TextView>(R.id.message_content)
        mMessageContent?.apply {
            if (!TextUtils.isEmpty(contentMessage)) {
                setText(contentMessage)
            }
            if (isCentered) {
                gravity = Gravity.CENTER
            } else {
                gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            }
        }

        val mOk = window.findViewById<TextView>(R.id.btn_ok)
        mOk?.apply {
            if (!TextUtils.isEmpty(okLabel)) {
                setText(okLabel)
            }
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed. With a null listener the click only closes the dialog.
            setOnClickListener {
                dialogLinkManager.mDialog!!.dismiss()
                okCancelListener?.onOk()
            }
        }
        val mCancel = window.findViewById<TextView>(R.id.btn_cancel)
        mCancel?.apply {
            if (!TextUtils.isEmpty(cancelLabel)) {
                setText(cancelLabel)
            }
            setOnClickListener {
                dialogLinkManager.mDialog!!.dismiss()
                okCancelListener?.onCancel()
            }
        }
    }

    /**
     * Follows the same flow as the variant without a title, and adds a title and an optional
     * contact link. The two listeners are independent, so either may be null.
     */
    fun showFeedbackContentMessageOkCancelDialogWithTitle(titleText: CharSequence, contentMessage: CharSequence, okLabel: CharSequence, cancelLabel: CharSequence, isCancelable: Boolean, isCanceledOnTouchOutside: Boolean, okCancelListener: OkCancelDialogListener?, isCentered: Boolean, feedbackListener: FeedbackDialogListener?, showContactServer: Boolean) {
        val dialogLinkManager = CoreFactory.getCore(IDialogLinkManagerCore::class.java)?.dialogLinkManager ?: return

        if (!dialogLinkManager.checkActivityValid()) {
            MLog.info(LOG_TAG, "showNeedCenterOkCancelDialog ActivityInvalid....")
            return
        }
        if (dialogLinkManager.mDialog!!.isShowing) {
            dialogLinkManager.mDialog!!.dismiss()
        }

        dialogLinkManager.mDialog = dialogLinkManager.mBuilder.create()
        DialogUseLowLevel.applyLowLevel(dialogLinkManager.mDialog)
        dialogLinkManager.mDialog!!.setCancelable(isCancelable)
        dialogLinkManager.mDialog!!.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        dialogLinkManager.mDialog!!.show()

        val window = dialogLinkManager.mDialog?.window ?: return

        window.setContentView(R.layout.layout_mobilelive_feedback_ok_cancel_color_context_link_dialog_with_title)

        // The title view is only looked up for a non-empty title. Otherwise the layout's default
        // title stays.
        if (!TextUtils.isEmpty(titleText)) {
            val mTitle = window.findViewById<TextView>(R.id.message_tip)
            mTitle?.apply {
                text = titleText
            }

        }

        val mMessageContent = window.findViewById<TextView>(R.id.message_content)
        mMessageContent?.apply {
            if (!TextUtils.isEmpty(contentMessage)) {
                text = contentMessage
            }
            if (isCentered) {
                gravity = Gravity.CENTER
            } else {
                gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            }
        }

        val mOk = window.findViewById<TextView>(R.id.btn_ok)
        mOk?.apply {
            if (!TextUtils.isEmpty(okLabel)) {
                text = okLabel
            }
            setOnClickListener {
                dialogLinkManager.mDialog!!.dismiss()
                okCancelListener?.onOk()
            }
        }
        val mCancel = window.findViewById<TextView>(R.id.btn_cancel)
        mCancel?.apply {
            if (!TextUtils.isEmpty(cancelLabel)) {
                text = cancelLabel
            }
            setOnClickListener {
                dialogLinkManager.mDialog!!.dismiss()
                okCancelListener?.onCancel()
            }
        }
        val mContactServer = window.findViewById<TextView>(R.id.contact_server)
        mContactServer?.apply {

            // The link is visible and clickable only when showContactServer is true. When it is
            // false, GONE removes the link from the layout so it takes up no space.
            if (showContactServer) {
                visibility = View.VISIBLE
                isClickable = true
                setOnClickListener {
                    // Only feedbackListener is told about this click. The ok/cancel listener gets
                    // no callback.
                    dialogLinkManager.mDialog!!.dismiss()
                    feedbackListener?.onContactServer()
                }
            } else {
                visibility = View.GONE
            }
        }
    }
}
