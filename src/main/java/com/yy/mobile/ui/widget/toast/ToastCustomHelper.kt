/*
 * Gives a Toast a custom look by delegating to a replaceable helper. The object forwards
 * configStyle to whichever IToastCustomHelper setHelper last installed, starting with
 * DefaultCustomHelper. That default inflates the toast layout, puts the text into it and sets it
 * as the toast's view.
 */
package com.yy.mobile.ui.widget.toast

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

object ToastCustomHelper : IToastCustomHelper {

    const val TAG = "ToastCustomHelper"
    /**
     * setHelper replaces this, and configStyle reads it at each call.
     */
    private var mHelper: IToastCustomHelper = DefaultCustomHelper()

    override fun configStyle(context: Context, toast: Toast, text: CharSequence) {
        mHelper.configStyle(context, toast, text)
    }

    /**
     * 设置帮助类
     */
    fun setHelper(toastCustomHelper: IToastCustomHelper) {
        mHelper = toastCustomHelper
    }

    /**
     * 默认
     */
    class DefaultCustomHelper : IToastCustomHelper {
        override fun configStyle(context: Context, toast: Toast, text: CharSequence) {
            MLog.info(TAG, "context:" + context)
            // An Application context is swapped for the context from BasicConfig before inflating;
            // if no inflater comes back, the toast keeps its view unchanged.
            val ctx = if (context is Application) BasicConfig.getInstance().appContext else context

            (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?)
                ?.let {
                    val view = it.inflate(R.layout.yy_toast_newstyle, null)
                    val toastTextView = view.findViewById<TextView>(R.id.toast_text)
                    toastTextView.text = text
                    toast.view = view
                }
        }
    }
}
