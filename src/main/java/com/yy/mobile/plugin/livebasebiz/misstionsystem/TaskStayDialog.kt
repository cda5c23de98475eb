package com.yy.mobile.plugin.livebasebiz.misstionsystem

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.union.builtin.R

/**
 * The stay tip shown on leaving a channel with a task under way: popupText, and a button labelled
 * btnText that closes the tip and opens channelCmd (routed like a task bubble's link).
 */
class TaskStayDialog(
    private val activity: Activity?,
    private val channelCmd: String,
    private val popupText: String,
    private val btnText: String
) : IBaseDialog {

    override fun getLayoutResId() = R.layout.layout_task_stay_dialog

    override fun init(dialog: Dialog) {
        val window = dialog.window ?: return
        window.setContentView(layoutResId)
        window.findViewById<TextView>(R.id.message).text = popupText
        val button = window.findViewById<TextView>(R.id.btn_ok)
        button.text = btnText
        button.setOnClickListener {
            dialog.dismiss()
            if (!TextUtils.isEmpty(channelCmd)) {
                ARouter.getInstance().build(Uri.parse(channelCmd)).navigation(activity)
            }
        }
    }
}
