package com.yy.mobile.ui.messagenotifycenter.statistic

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

class SysStatistic private constructor() {
    companion object {
        const val TAG = "SysStatistic"
        const val HIIDO_APP_ID = "52402"
        const val SHOW_EVENT_ID = "0039"
        const val CLICK_EVENT_ID = "0004"

        @JvmField
        val instance = SysStatistic()
    }

    /**
     * 通知显示打点
     */
    fun sysNotifyShow(msgId: Long, newsId: String?) {
        MLog.info(TAG, "sysNotifyShow msgId = $msgId, newsId = $newsId")
        val property = Property()
        property.putString("exp_list", msgId.toString())
        property.putString("news_id", newsId)
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(HIIDO_APP_ID, SHOW_EVENT_ID, property)
    }

    /**
     * 通知点击打点
     */
    fun clickSysNotify(msgId: Long, newsId: String?) {
        MLog.info(TAG, "clickSysNotify msgId = $msgId, newsId = $newsId")
        val property = Property()
        property.putString("", msgId.toString())
        property.putString("news_id", newsId)
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(HIIDO_APP_ID, CLICK_EVENT_ID, property)
    }
}
