/*
 * A bottom popup with a logout-and-switch-account action and a cancel action. The optional
 * callback is kept in a private field and invoked only by the logout click, which then dismisses.
 * The lifecycle order matters: onCreateDialog styles the window as full-width, bottom-anchored,
 * fullscreen, transparent and dimmed. onCreateView then inflates the layout and stores root, and
 * onViewCreated wires the clicks through initView, which needs root already set. Every dismissal
 * goes through dismissAllowingStateLoss, which logs the call and swallows exceptions.
 */
package com.yy.mobile.ui.setting

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.widget.extend.RxViewExt
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.functions.Consumer

class LogoutMenuDialog : BasePopupComponent {

    /**
     * Leaves callback null, so the logout click then only dismisses.
     */
    constructor() : super() {

    }

    /**
     * The delegated constructor has already run the field initializer that sets callback to null,
     * so this assignment is the value kept.
     */
    constructor(cb: Callback?) : this() {
        callback = cb
    }

    interface Callback {
        fun onLogout()
    }

    companion object {
        const val TAG = "LogoutMenuDialog"
        fun create(callback: Callback?) = LogoutMenuDialog(callback)
    }

    private var callback: Callback? = null
    private lateinit var root: View
    private lateinit var mLayoutInflater: LayoutInflater
    private lateinit var logoutAndSwitchView: TextView
    private lateinit var cancelView: TextView

    /**
     * Must run after onCreateView has set root; lateinit would throw if root were read earlier.
     */
    private fun initView() {
        cancelView = root.findViewById<TextView>(R.id.tvCancel)
        logoutAndSwitchView = root.findViewById<TextView>(R.id.tvLogoutAndSwitchAccount)

        // The callback is notified before dismissal; with no callback the click just closes the
        // popup.
        RxViewExt.safelyClicks(logoutAndSwitchView, Consumer<Any> {
            callback?.onLogout()
            dismiss()
        })

        RxViewExt.safelyClicks(cancelView, Consumer<Any> {

            dismiss()
        })
    }

    /**
     * Routes every dismiss through the state-loss variant, so dismissing after the host has saved
     * its state does not raise IllegalStateException.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    /**
     * Any exception from the framework dismiss is logged and swallowed, so callers never see a
     * failure from closing this popup.
     */
    override fun dismissAllowingStateLoss() {
        MLog.info(TAG, "dismissAllowingStateLoss")
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "dismissAllowingStateLoss", e)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            isCancelable = true
            setCanceledOnTouchOutside(true)

            window?.apply {
                ScreenUtil.setLowProfile(this)
                setWindowAnimations(R.style.DialogAnimation)
                // Same mask and value, so only FLAG_FULLSCREEN is set and other flags are
                // untouched.
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
                setBackgroundDrawableResource(R.color.transparent)
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

                // dimAmount takes effect because FLAG_DIM_BEHIND is added just after.
                val params = attributes
                params.dimAmount = 0.6f
                attributes = params

                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }

    /**
     * Inflated against the container without attaching; the view is stored in root for initView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.setting_logout_menu_dialog, container, false).also {
            root = it
        }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.info(TAG, "onDestroyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLayoutInflater = LayoutInflater.from(context)
        initView()
    }
}
