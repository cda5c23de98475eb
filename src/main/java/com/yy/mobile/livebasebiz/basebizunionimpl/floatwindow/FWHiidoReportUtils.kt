/*
 * Sends float-window statistics through the IHiidoStatisticCore that ICoreManagerBase returns,
 * fetched again on each call. Every event is filed under MODULE_ID. The no-argument reporters pass
 * only an event id, while reportEventWithProperty always uses EVENT_PROPERTY and attaches the
 * caller's Property. The object holds no state, so the calls can come in any order.
 */
package com.yy.mobile.livebasebiz.basebizunionimpl.floatwindow

import com.yy.hiidostatis.defs.obj.Property
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * 浮窗统计工具
 */
object FWHiidoReportUtils {
    /**
     * Module id shared by all four reports; the event constants below choose the event within it.
     */
    const val MODULE_ID = "51053"
    const val EVENT_OPEN = "0029"
    const val EVENT_SHOW = "0013"
    const val EVENT_CLOSE = "0014"
    const val EVENT_PROPERTY = "0030"

    /**
     * hiido上报
     *
     * @param property
     */
    fun reportEventWithProperty(property:Property) {
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).reportEvent(
            MODULE_ID,
            EVENT_PROPERTY,
            property
        )
    }

    /**
     * 悬浮窗开启点击上报
     */
    fun reportShowEntry() {
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).reportEvent(MODULE_ID, EVENT_SHOW)
    }

    /**
     * 悬浮窗入口展示上报
     */
    fun reportOpenClick() {
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).reportEvent(MODULE_ID, EVENT_OPEN)
    }

    /**
     * 悬浮窗关闭点击上报
     */
    fun reportCloseClick() {
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).reportEvent(MODULE_ID, EVENT_CLOSE)
    }
}
