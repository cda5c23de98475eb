/*
 * Configures a LayerKindWrapper for HotWordInteractionAbTest with a fixed key and labels, and maps
 * two numbered values to implementation classes through initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.slidefunction.abtest.HotWordInteractionAbTest
import com.yy.mobile.livebizwrapper.slidefunction.abtest.HotWordInteractionAbTest1
import com.yy.mobile.livebizwrapper.slidefunction.abtest.HotWordInteractionAbTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 2, is the higher mapped
 * value.
 */
class HotWordInteractionAbTestWrapper(storage: KindStorage, clz: Class<HotWordInteractionAbTest>)
    : LayerKindWrapper<HotWordInteractionAbTest>(
        storage,
        "yy_Android_800_reci ",
        2,
        clz,
        2,
        "8.0 直播间热词交互逻辑优化",
        "yysdklivebasebizandroid",
        "action") {

    /**
     * Values 1 and 2 go to positions 0 and 1, and each value selects the class with the same
     * numeric suffix.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, HotWordInteractionAbTest1::class.java)
        mapIndex(2, 1, HotWordInteractionAbTest2::class.java)
    }
}
