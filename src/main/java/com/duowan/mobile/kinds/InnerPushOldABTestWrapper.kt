/*
 * Configures a LayerKindWrapper for InnerPushOldABTest that registers only InnerPushOldABTest2,
 * under value 2.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.innerpushandim.InnerPushOldABTest
import com.yy.mobile.abtest.innerpushandim.InnerPushOldABTest2

/**
 * The fifth argument, 1, matches the single mapIndex call, and the third, 2, is that call's value.
 */
class InnerPushOldABTestWrapper(storage: KindStorage, clz: Class<InnerPushOldABTest>)
    : LayerKindWrapper<InnerPushOldABTest>(
        storage,
        "yy_android_739_innerpushold",
        2,
        clz,
        1,
        "7.39站内push与im消息存量用户",
        "yysdkbaseandroid",
        "action") {

    /**
     * Value 2 is the only entry, so it takes position 0, whereas the InnerPushLow wrapper uses
     * value 3.
     */
    override fun initializeIndex() {
        mapIndex(2, 0, InnerPushOldABTest2::class.java)
    }

}
