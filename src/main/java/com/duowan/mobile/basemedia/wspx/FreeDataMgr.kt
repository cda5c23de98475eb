/*
 * Checks whether the user holds a free-data subscription, then opens a JS-enabled web view.
 * Subscribers see the flow-query page and everyone else sees the order page. The Rx check is
 * observed on the main thread and kept in a shared CompositeDisposable while it runs. Each
 * subscription removes itself from that container when it terminates or is disposed.
 */
package com.duowan.mobile.basemedia.wspx

import android.app.Activity

import com.yy.mobile.util.RxUtils
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib
import com.garvato.core.CoreFactory
import com.garvato.core.wspx.NewFreeDataServiceMgr

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import com.yy.mobile.util.log.MLog
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore

object FreeDataMgr  {
    private val disposables = CompositeDisposable()
    private const val TAG = "FreeDataMgr"

    fun toFreeDataView(context: Activity) {

        // The doFinally lambda reads this variable when it runs, so the entry is deleted only once
        // the assignment has happened.
        var subscription: Disposable? = null
        subscription = NewFreeDataServiceMgr.isSubscription()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { subscription?.let { disposables.delete(it) } }
                .subscribe({
                    MLog.info(TAG, "authentication res = $it")

                    // The statistic version is passed into buildReqUrl along with the page
                    // address.
                    val hdid = CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).statisticVersion

                    var url = ""
                    // A true result selects the flow-query page, and false selects the quarterly
                    // order page.
                    if (it) {
                        url = NewFreeDataServiceMgr.buildReqUrl("https://oms.flow.wostore.cn/web/APP_ID/new/flowquery.html", hdid)
                    } else {
                        url = NewFreeDataServiceMgr.buildReqUrl("https://oms.flow.wostore.cn/web/APP_ID/new/order_quarter.html", hdid)
                    }

                    openWebView(url, context)
                },RxUtils.errorConsumer(TAG))
        // Holding the subscription in disposables keeps an in-flight request reachable for
        // disposal.
        disposables.add(subscription)
    }
    private fun openWebView(url: String, activity: Activity) {
        // Because of the safe call, no page opens when getCore returns null for the navigation
        // core.
        CoreFactory.getCore(NavigationUtilApiYYLib::class.java)?.toJSSupportedWebView(activity,url)
    }
}
