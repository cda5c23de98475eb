/*
 * Configures a LayerKindWrapper for HeatTopEffectABTest under the "yysdkentliveandroid" label, and
 * maps two values to implementation classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.ui.richtop.abtest.HeatTopEffectABTest
import com.yy.mobile.ui.richtop.abtest.HeatTopEffectABTest1
import com.yy.mobile.ui.richtop.abtest.HeatTopEffectABTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 2, is one of the mapped
 * values.
 */
class HeatTopEffectABTestWrapper(storage: KindStorage, clz: Class<HeatTopEffectABTest>)
    : LayerKindWrapper<HeatTopEffectABTest>(
        storage
        , "yy_android_740_rdsg",
        2,
        clz,
        2,
        "7.40热度优化二期",
        "yysdkentliveandroid",
        "action") {

    /**
     * Values 1 and 2 go to positions 0 and 1 with matching class suffixes.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, HeatTopEffectABTest1::class.java)
        mapIndex(2, 1, HeatTopEffectABTest2::class.java)
    }
}
