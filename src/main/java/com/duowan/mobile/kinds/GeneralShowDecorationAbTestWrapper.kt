/*
 * Configures a LayerKindWrapper for GeneralShowDecorationAbTest with a fixed key and labels, and
 * maps two numbered values to implementation classes through initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest1
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls below, and the third, 2, is the higher of
 * the two mapped values.
 */
class GeneralShowDecorationAbTestWrapper(storage: KindStorage, clz: Class<GeneralShowDecorationAbTest>)
    : LayerKindWrapper<GeneralShowDecorationAbTest>(
        storage,
        "yy_android_742_jctq",
        2,
        clz,
        2,
        "7.42 基础频道特权实验",
        "yysdklivebasebizandroid",
        "action") {
    /**
     * Value 1 is paired with position 0 and GeneralShowDecorationAbTest1, and value 2 with
     * position 1 and GeneralShowDecorationAbTest2.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, GeneralShowDecorationAbTest1::class.java)
        mapIndex(2, 1, GeneralShowDecorationAbTest2::class.java)
    }
}
