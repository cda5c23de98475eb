package com.baidu.searchbox.valrelin.entrance.init.launch

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.searchbox.valrelin.entrance.ipc.payui.PayUiRouteManager
import com.yy.minlib.u2yimpl.MinLibInternalApi
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction
import com.yy.mobile.util.log.MLog

/**
 * The host's route calls: pay-UI schemes are handled by PayUiRouteManager, every other call goes to
 * the MinLib route implementation.
 */
class Union2YYRouteDecorate : Union2YYRouteAction {

    private fun minLibRoute(): Union2YYRouteAction? = MinLibInternalApi.get(Union2YYRouteAction::class.java)

    override fun openRoutePage(context: Context, url: String) {
        MLog.info(TAG, "openRoutePage called with: url = $url")
        if (PayUiRouteManager.dispatchPayUiScheme(context, url)) {
            return
        }
        minLibRoute()?.openRoutePage(context, url)
    }

    override fun gotoSettingActivity(context: Context) {
        minLibRoute()?.gotoSettingActivity(context)
    }

    override fun gotoYYRechargePage(context: Context) {
        minLibRoute()?.gotoYYRechargePage(context)
    }

    override fun openCustomerServicePage(context: Context) {
        minLibRoute()?.openCustomerServicePage(context)
    }

    override fun openFeedbackPage(context: Context) {
        minLibRoute()?.openFeedbackPage(context)
    }

    companion object {
        private const val TAG = "Union2YYRouteDecorate"

        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * A joined room has already ended the host's loading page, so pending route ends are dropped.
         */
        @JvmStatic
        fun onJoinChannel(context: Context) {
            MLog.info(TAG, "onJoinChannel called")
            mainHandler.removeCallbacksAndMessages(null)
        }

        /**
         * Ends the host's loading page for the current route after delayMs.
         */
        @JvmStatic
        @JvmOverloads
        fun finishRoute(context: Context, delayMs: Long = 0L) {
            mainHandler.postDelayed({
                InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)?.onLoadingEnd(context, 0, null)
            }, delayMs)
        }
    }
}
