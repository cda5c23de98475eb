/*
 * Renders a dialog body through IBaseDialog that the user cannot cancel. init puts the layout on
 * the dialog window and inflates one view per Item into the contents container. It then forwards
 * the two button clicks and the shown event to an optional IDialogListener.
 */
package com.yy.mobile.policy.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class DenyPersDialog(private val mContext: Context, private val mListener: IDialogListener?, private var items: List<Item>) : IBaseDialog {
    override fun getLayoutResId(): Int {
        return R.layout.base_layout_deny_permissions
    }

    override fun init(dialog: Dialog) {
        // Without a window nothing is set up and onDialogShown is never called.
        val window = dialog.window ?: return
        MLog.info(TAG, "init execute...")
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setContentView(getLayoutResId())
        dialog.setCancelable(false)
        val btnGrandPermission = window.findViewById<Button>(R.id.btn_grand_permission)
        val btnDenyPermission = window.findViewById<Button>(R.id.btn_deny_permission)
        val llContents = window.findViewById<LinearLayout>(R.id.ll_contents)

        // Each Item's layout is inflated with no parent and appended in list order; an empty list
        // leaves the container empty.
        for (i in items) {
            llContents.addView(LayoutInflater.from(mContext).inflate(i.layout, null, false))
        }

        // Clicks only call the listener; nothing here dismisses the dialog, and with a null
        // listener both buttons do nothing.
        btnGrandPermission.setOnClickListener {
            mListener?.onOk()
        }
        btnDenyPermission.setOnClickListener {
            mListener?.onCancel()
        }

        mListener?.onDialogShown()
    }

}
