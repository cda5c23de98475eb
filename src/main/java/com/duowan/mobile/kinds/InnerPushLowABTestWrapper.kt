/*
 * Configures a LayerKindWrapper for InnerPushLowABTest that registers only InnerPushLowABTest3,
 * under value 3.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.innerpushandim.InnerPushLowABTest
import com.yy.mobile.abtest.innerpushandim.InnerPushLowABTest3

/**
 * The fifth argument, 1, matches the single mapIndex call, and the third, 3, is that call's value.
 */
class InnerPushLowABTestWrapper(storage: KindStorage, clz: Class<InnerPushLowABTest>)
    : LayerKindWrapper<InnerPushLowABTest>(
        storage,
        "yy_android_739_innerpushlow",
        3,
        clz,
        1,
        "7.39站内push与im消息低活跃用户",
        "yysdkbaseandroid",
        "action") {

    /**
     * Value 3 is the only entry, so it takes position 0.
     */
    override fun initializeIndex() {
        mapIndex(3, 0, InnerPushLowABTest3::class.java)
    }

}
