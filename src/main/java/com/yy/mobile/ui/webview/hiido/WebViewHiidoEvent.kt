/*
 * Logs H5 popup close details and sends them as one statistics event through the core obtained
 * from CoreFactory.
 */
package com.yy.mobile.ui.webview.hiido

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object WebViewHiidoEvent {

    private var logTag = "WebViewHiidoEvent"

    /**
     * 上报H5弹窗关闭事件到hiido
     * @param isOptimizeEnable 当前弹窗秒开是否可用
     * @param isLoadFinished 当前弹窗是否加载完成
     * @param webLoadingTime 页面加载时间
     * @param userWatchTime 观看时间
     */
    fun reportLivePopupH5Close2(isOptimizeEnable: Boolean, isLoadFinished: Boolean, webLoadingTime: Long, userWatchTime: Long) {
        MLog.info(logTag, "reportLivePopupH5Close() isOptimizeEnable=$isOptimizeEnable, isLoadFinished=$isLoadFinished, webLoadingTime=$webLoadingTime, userWatchTime=$userWatchTime")
        val prop = Property()
        // Both flags become "1" when true and "0" when false, so key2 is "1" only once loading has
        // finished.
        prop.putString("key1", if (isOptimizeEnable)"1" else "0")
        prop.putString("key2", if (!isLoadFinished)"0" else "1")
        // Times go out as decimal strings with no unit conversion; for example 1500 becomes
        // "1500".
        prop.putString("key3", webLoadingTime.toString())
        prop.putString("key4", userWatchTime.toString())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51059", "0001", prop)
    }

}
