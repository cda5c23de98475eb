/*
 * Opens a web page about free-data subscription, choosing the page by whether the user is
 * subscribed. The subscription check runs asynchronously and its result is handled on the main
 * thread, where the device id from the statistic core is added to the chosen address. The activity
 * is held weakly so a pending check does not keep it alive. Errors go to a logging consumer.
 */
package com.yy.mobile.ui.profile.wspx

import android.app.Activity
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.wspx.NewFreeDataServiceMgr
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

object FreeDataMgr {

    const val TAG = "FreeDataMgr"

    //查询免流订购
    fun toFreeDataView(context: Activity) {
        val reference = WeakReference(context)
        NewFreeDataServiceMgr.isSubscription()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Boolean> {
                MLog.info(TAG, "authentication res = $it")
                val hdid =
                    ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).getHdid()
                // A true result selects the query page; false selects the order page.
                var url: String = if (it) {
                    NewFreeDataServiceMgr.buildReqUrl("https://oms.flow.wostore.cn/web/APP_ID/new/flowquery.html", hdid)
                }else {
                    NewFreeDataServiceMgr.buildReqUrl("https://oms.flow.wostore.cn/web/APP_ID/new/order_quarter.html", hdid)
                }
                // If the activity was collected before the result arrived, nothing is opened.
                reference.get()?.let { ctx ->
                    openWebView(url, ctx)
                }
            }, RxUtils.errorConsumer(TAG) )
    }

    private fun openWebView(url: String, context: Activity) {
        // Even a still-referenced activity opens nothing unless it passes this validity check.
        if (ActUtils.isContextValid(context)) {
            MLog.info(TAG, "toFreeDataView url = $url")
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                .toJSSupportedWebView(context, url)
        }
    }
}
