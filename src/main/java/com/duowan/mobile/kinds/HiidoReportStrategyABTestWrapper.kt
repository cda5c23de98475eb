/*
 * Configures a LayerKindWrapper for HiidoReportStrategyABTest under the "yysdkycloudandroid"
 * label, and maps two values to implementation classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.garvato.core.config.model.HiidoReportStrategyABTest
import com.garvato.core.config.model.HiidoReportStrategyABTest1
import com.garvato.core.config.model.HiidoReportStrategyABTest2

/**
 * Unlike most sibling wrappers, the third argument here is 1, the lower mapped value, while the
 * fifth, 2, still matches the mapIndex call count.
 */
class HiidoReportStrategyABTestWrapper(storage: KindStorage, clz: Class<HiidoReportStrategyABTest>)
    : LayerKindWrapper<HiidoReportStrategyABTest>(
        storage,
        "hiido_and_yy_newpackermodule",
        1,
        clz,
        2,
        "7.39 海度sdk批量上报实验",
        "yysdkycloudandroid",
        "action") {

    /**
     * Value 1 gives position 0 and HiidoReportStrategyABTest1, and value 2 gives position 1 and
     * HiidoReportStrategyABTest2.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, HiidoReportStrategyABTest1::class.java)
        mapIndex(2, 1, HiidoReportStrategyABTest2::class.java)
    }

}
