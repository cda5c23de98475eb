/*
 * Base activity that sends back presses and key events to BackHandlerHelper before falling back to
 * the default handling, and offers a network check that shows a toast when offline. A back press
 * reaches super only if no handler consumed it and shouldInterceptBackPress returns false. The
 * super call is wrapped so that a failure is logged with the fragment manager's saved-state flag
 * rather than crashing.
 */
package com.yy.mobile.ui

import android.view.KeyEvent
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

abstract class BaseActivityKt : DialogBaseActivity<MvpPresenter<MvpView>, MvpView>() {

    override fun onBackPressed() {
        BackHandlerHelper.apply {
            if (!handleBackPress(this@BaseActivityKt) && !shouldInterceptBackPress()) {
                invokeSuperBackPressSafely()
            }
        }
    }

    /**
     * Calls super.onBackPressed(), logging instead of crashing if it throws.
     */
    private fun invokeSuperBackPressSafely() {
        try {
            super.onBackPressed()
        } catch (throwable: Throwable) {
            // Read after the failure so the log shows whether the fragment manager had already
            // saved its state.
            val isStateSaved = supportFragmentManager.isStateSaved
            MLog.error("BaseActivityKt", "${throwable.localizedMessage} .Cur FragmentManager isStateSaved: $isStateSaved")
        }
    }

    /**
     * Always false here, and not open, so subclasses cannot override it.
     */
    fun shouldInterceptBackPress(): Boolean = false

    /**
     * Returns the same value it checked, so a caller can bail out in one line after the toast.
     */
    fun checkNetToast(): Boolean {
        val isAvailable = isNetworkAvailable
        if (!isAvailable) {
            SingleToastUtil.showToast(context, R.string.str_network_not_capable)
        }
        return isAvailable
    }

    val isNetworkAvailable: Boolean
        get() = NetworkUtils.isNetworkStrictlyAvailable(this)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key event goes to super only when BackHandlerHelper does not consume it.
        return BackHandlerHelper.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event)
    }
}
