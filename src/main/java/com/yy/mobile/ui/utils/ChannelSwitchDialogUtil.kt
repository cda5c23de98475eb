/*
 * Shows the confirm dialog for switching live rooms through either a DialogFactory or a
 * DialogLinkManager, and both overloads follow the same path. Each reads the mobile-live
 * connection state once, picks the message and button labels from it, and wraps the caller's
 * listener. While connected, the labels and callbacks are both swapped, so each button still calls
 * the listener method that matches the label the caller gave it.
 */
package com.yy.mobile.ui.utils

import com.yy.live.helper.DialogFactory
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore

object ChannelSwitchDialogUtil {

    const val switchRoomMessage = "是否切换直播间"
    const val stopSwitchMessage = "确定停止直播切换频道么？"

    /**
     * 切换频道需要先和普通弹窗区分，如果mobileConnect在连线状态，点击确定时弹框应该是停止直播切换频道需不需要
     */
    fun showDialog(
        dialogFactory: DialogFactory,
        okLabel: CharSequence, cancelLabel: CharSequence,
        cancelable: Boolean, l: OkCancelDialogListener
    ) {
        // The state is read once, when the dialog is shown, and the listener closures capture it.
        // A connection change while the dialog is open does not change how clicks are routed.
        val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        val isConnected = mobileLiveCore.isConnected
        // Connected case example: with okLabel "Yes" and cancelLabel "No", the dialog's ok button
        // reads "No" and its cancel button reads "Yes". The stop-live prompt therefore shows its
        // choices in reverse order.
        val (message, ok, cancel) = if (isConnected) {
            Triple(stopSwitchMessage, cancelLabel, okLabel)
        } else {
            Triple(switchRoomMessage, okLabel, cancelLabel)
        }

        dialogFactory.showOkCancelDialog(message, ok, cancel, cancelable, object : OkCancelDialogListener {
            // This undoes the label swap. While connected, the ok button shows cancelLabel, so
            // pressing it reports l.onCancel().
            override fun onOk() {
                if (isConnected) {
                    l.onCancel()
                } else {
                    l.onOk()
                }
            }

            override fun onCancel() {
                if (isConnected) {
                    l.onOk()
                } else {
                    l.onCancel()
                }
            }
        })
    }

    /**
     * Same label and callback swap as the DialogFactory overload. ignoreStatusWhenDismiss is
     * passed unchanged to OkCancelDialog.
     */
    fun showDialog(
        dialogLinkManager: DialogLinkManager,
        okLabel: CharSequence, cancelLabel: CharSequence,
        ignoreStatusWhenDismiss: Boolean, cancelable: Boolean, l: OkCancelDialogListener
    ) {
        val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        val isConnected = mobileLiveCore.isConnected
        val (message, ok, cancel) = if (isConnected) {
            Triple(stopSwitchMessage, cancelLabel, okLabel)
        } else {
            Triple(switchRoomMessage, okLabel, cancelLabel)
        }

        dialogLinkManager.showDialog(
            OkCancelDialog(
                message, ok, cancel, ignoreStatusWhenDismiss, cancelable,
                object : OkCancelDialogListener {
                    override fun onOk() {
                        if (isConnected) {
                            l.onCancel()
                        } else {
                            l.onOk()
                        }
                    }

                    override fun onCancel() {
                        if (isConnected) {
                            l.onOk()
                        } else {
                            l.onCancel()
                        }
                    }
                })
        )
    }
}
