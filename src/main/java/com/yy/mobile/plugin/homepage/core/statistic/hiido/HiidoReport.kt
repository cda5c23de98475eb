/*
 * Sends statistic events to the IBaseHiidoStatisticCore service fetched through IHomePageDartsApi.
 * It either packs positional strings into a Property or forwards one the caller prepared. If the
 * lookup returns null, the event is dropped without error.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.garvato.core.statistic.IBaseHiidoStatisticCore

/**
 * 埋点统计工具
 */
class HiidoReport {

    companion object {

        /**
         * 上报埋点
         * @param event 事件id
         * @param id 分项id
         * @param params 上报属性的值列表，依次对应key1、key2…
         */
        fun reportEvent(event: String, id: String, vararg params: String) {

            val property = Property()
            // With no params, an empty Property is still reported.
            for (i in params.indices) {
                property.putString("key${i + 1}", params[i])
            }
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                ?.reportStatistic(event, id, property)
        }

        /**
         * Forwards a caller-built Property unchanged, for keys other than the key1…keyN scheme.
         */
        fun reportEvent(event: String, id: String, property: Property) {

            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                ?.reportStatistic(event, id, property)
        }
    }
}
