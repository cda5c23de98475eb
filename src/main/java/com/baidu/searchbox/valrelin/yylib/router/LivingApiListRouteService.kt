/*
 * Sends home sub-page links that have the fast-pop test enabled to the /Living/More route, passing
 * the original uri as originUrl. A true result tells the caller the link has been handled.
 */
package com.baidu.searchbox.valrelin.yylib.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.abtest.nav.FastPopSubPageAb
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

object LivingApiListRouteService {
    var TAG = "LivingApiListRouteService"
        private set

    /**
     * The result depends only on isFastPopSubPage; navigation errors are logged and do not change
     * it.
     */
    fun navigateIfFastPop(context: Context?, postcard: Postcard): Boolean {
        val uri = postcard.uri
        val needOpenNewProcess = isFastPopSubPage(uri)
        MLog.info(TAG, "FastPopSubPageAb:$needOpenNewProcess")
        if (needOpenNewProcess && context != null) {
            try {
                var realContext = context
                // A non-Activity context is replaced with the current activity before navigating.
                if (realContext !is Activity) {
                    realContext = YYActivityManager.INSTANCE.currentActivity
                }
                ARouter.getInstance().build("/Living/More")
                        .withString("originUrl", postcard.uri.toString()).navigation(realContext)
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "err", e)
            }
        }
        return needOpenNewProcess
    }

    /**
     * The uri check comes first, so the AB lookup only runs for home sub-page uris.
     */
    fun isFastPopSubPage(uri: Uri): Boolean {
        // True only for a home sub-page uri when the FastPopSubPageAb test enables fast pop.
        return com.garvato.core.uri.isHomeSubPageUri(uri)
                && Kinds.of(FastPopSubPageAb::class.java).isFastPopEnabled()
    }
}
