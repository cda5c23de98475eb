/*
 * Shows one shopping web popup at a time, guarded by the isShowing flag. The popup closes when the
 * user dismisses it, when the current channel is left, or when closeWebDialog is called.
 * showWebDialog returns 0 on success and -1 when a popup is already up, when an interceptor blocks
 * it, or when it fails. closeWebDialog clears the popup, the flag and the leave-channel
 * subscription.
 */
package com.yy.mobile.entlive.shopping

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.utils.CommonWebPopupComponent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

object ShoppingWebDialogManager {
    private const val TAG = "ShoppingWebDialogManager"

    /**
     * The current popup, cleared only by closeWebDialog; a user dismiss leaves it set until the
     * next show replaces it.
     */
    private var webDialog: CommonWebPopupComponent? = null

    /**
     * Set before showing and cleared by the dismiss listener, by the catch block or by
     * closeWebDialog; while true, every new show is refused.
     */
    private var isShowing: Boolean = false

    private var leaveChannelSubscription: Disposable? = null

    private fun subscribeLeaveChannel() {
        // Disposes any earlier subscription first, so repeated shows keep only one listener.
        RxUtils.safeDispose(leaveChannelSubscription)
        leaveChannelSubscription = RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Leaving the current channel closes the popup on the main thread.
                closeWebDialog()
            }
    }

    fun showWebDialog(url: String, context: Context): Int {
        try {
            val isInterceptEnabled =
                DartsApi.getDartsNullable(IShoppingDialogShowInterceptDiversity::class.java).isInterceptEnabled()

            // Both a popup that is already showing and an enabled interceptor return -1 without
            // building anything.
            if (isShowing || isInterceptEnabled) {
                MLog.info(TAG, "isShowing $isShowing isIntercept $isInterceptEnabled")
                return -1
            }

            val contextWeakRef = WeakReference(context)
            val activity = contextWeakRef.get()
            // Set before the popup is built, so any exception below must reset it in the catch
            // block.
            isShowing = true

            MLog.info(TAG, "showWebDialog url  $url")
            webDialog = CommonWebPopupComponent()
                .setUrl(url)
                .setWidth(0)
                .setHeight(-1)
                .setTransparentBackground(true)
                .setCanceledOnTouchOutside(false)
                .setGravity(Gravity.CENTER)
                .setWebViewListener(null)
                .setDismissListener(DialogInterface.OnDismissListener {
                    // A user dismiss only clears the flag; webDialog and the subscription remain
                    // until closeWebDialog or the next show.
                    isShowing = false
                })

            // A context that is not a FragmentActivity throws on this cast, and the catch block
            // reports it as -1.
            webDialog?.show((activity as FragmentActivity).supportFragmentManager, "ShoppingWeb")

            subscribeLeaveChannel()
        } catch (e: Exception) {
            MLog.error(TAG, "error $e")
            isShowing = false
            return -1
        }
        return 0
    }

    fun closeWebDialog() {
        // Returns early when the flag is clear, including after a user dismiss, so the
        // subscription then stays until the next show replaces it.
        if (!isShowing) {
            return
        }
        MLog.info(TAG, "closeWebDialog")
        // dismissAllowingStateLoss lets the close go through even after the activity has saved its
        // state.
        webDialog?.dismissAllowingStateLoss()
        webDialog = null
        isShowing = false
        RxUtils.safeDispose(leaveChannelSubscription)
        leaveChannelSubscription = null
    }
}
