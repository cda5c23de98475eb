/*
 * Intercepts ARouter navigation and stops routes flagged as needing the network when the device
 * has no connection, showing a toast and interrupting with a RuntimeException. Every other
 * postcard continues unchanged, and each branch calls exactly one callback method.
 */
package com.yy.mobile.router

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.union.builtin.R

class NetworkCheckInterceptor : IInterceptor {
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // Example: extra 9 has bit 8 set, so the network is checked; extra 4 skips the check and
        // always continues.
        if (isNetworkRequired(postcard.extra)
            && !NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)
        ) {
            SingleToastUtil.showToast(R.string.str_network_not_capable)
            callback.onInterrupt(RuntimeException("can not go to the page which is need network"))
        } else {
            callback.onContinue(postcard)
        }
    }

    override fun init(context: Context) {
    }

    // Flag bit 8 in the route extras marks a page that needs the network.
    private fun isNetworkRequired(extra: Int): Boolean =
        extra and 8 == 8
}
