/*
 * Reports gallery events to the Hiido statistics core under the current user id. The values are
 * stored in order under the keys key1, key2 and so on, and a call with no values sends no
 * property.
 */
package com.yy.mobile.ui.gallery.statistic

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.garvato.core.ICoreManagerBase
import com.garvato.core.moment.request.MomentFrom
import com.garvato.core.statistic.IHiidoStatisticCore

object GalleryStatistic {

    @JvmStatic
    fun reportGalleryEvent(mid: String, from: MomentFrom) {
        // The fourth value is the second underscore-separated part of mid read as a Long, so
        // "a_123_b" gives 123. A missing or non-numeric part gives 0.
        sendStatistic("50501", "0024", from.statistic, mid, mid.split("_").getOrNull(1)?.toLongOrNull() ?: 0L)
    }

    /**
     * 统计
     */
    private fun sendStatistic(eventId: String, actEnum: String, vararg params: Any) {
        if (params.isNotEmpty()) {
            val property = Property()
            params.forEachIndexed { index, attr ->
                property.putString("key${index + 1}", attr.toString())
            }
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), eventId, actEnum, property)
        } else {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), eventId, actEnum)
        }
    }
}
