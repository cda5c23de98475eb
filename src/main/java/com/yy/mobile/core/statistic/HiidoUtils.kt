/*
 * Flattens up to nine optional values into a string map and sends it, with an event id and label,
 * to the IHiidoStatisticCore obtained from CoreFactory.
 */
package com.yy.mobile.core.statistic

import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object HiidoUtils {
    /**
     * 统计接口，非空参数依次作为 key1 ~ key9 上报
     */
    fun reportEvent(id: String, label: String, paramOne: Any? = null, paramTwo: Any? = null, paramThree: Any? = null, paramFour: Any? = null, paramFive: Any? = null, paramSix: Any? = null, paramSeven: Any? = null, paramEight: Any? = null, paramNine: Any? = null) {
        // Each non-null value keeps its own slot name, and nulls are skipped rather than shifted:
        // passing only paramTwo = 5 yields {key2=5}, with no key1.
        val map = mutableMapOf<String, String>()
        if (paramOne != null){ map["key1"] = paramOne.toString() }
        if (paramTwo != null){ map["key2"] = paramTwo.toString() }
        if (paramThree != null){ map["key3"] = paramThree.toString() }
        if (paramFour != null){ map["key4"] = paramFour.toString() }
        if (paramFive != null){ map["key5"] = paramFive.toString() }
        if (paramSix != null){ map["key6"] = paramSix.toString() }
        if (paramSeven != null){ map["key7"] = paramSeven.toString() }
        if (paramEight != null){ map["key8"] = paramEight.toString() }
        if (paramNine != null){ map["key9"] = paramNine.toString() }
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(id, label, map)
    }

}
