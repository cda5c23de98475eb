/*
 * Dialog fragment base that binds event handling in onCreate and unbinds it in onDestroy. It also
 * applies the low-level setting to each dialog it creates and passes dismissal on to a one-shot
 * listener.
 */
package com.yy.mobile.sniper

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import com.trello.rxlifecycle3.components.support.RxDialogFragment
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogUseLowLevel

/**
 * 对话框基类
 */
open class EventBaseDialogFragment : RxDialogFragment(), EventCompat {

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The superclass dialog goes through setUseCreateDialogLevel before it is returned, so a
        // subclass that overrides that method changes or skips the adjustment.
        return super.onCreateDialog(savedInstanceState).also { setUseCreateDialogLevel(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
    }

    @JvmField
    var dismissListener: DialogInterface.OnDismissListener? = null
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismiss(dialog)
        // Cleared after firing, so each assigned listener runs at most once and is not held after
        // dismissal.
        dismissListener = null
        super.onDismiss(dialog)
    }

    open fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * 使用低层级的对话框
     */
    open fun setUseCreateDialogLevel(dialog: Dialog) {
        DialogUseLowLevel.applyLowLevel(dialog)
    }

}
