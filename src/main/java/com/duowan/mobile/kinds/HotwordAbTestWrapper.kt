/*
 * Configures a LayerKindWrapper for HotwordAbTest with a fixed key and labels, and maps two values
 * to implementation classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.hotword.abtest.HotwordAbTest
import com.yy.mobile.livebasebiz.hotword.abtest.HotwordAbTest1
import com.yy.mobile.livebasebiz.hotword.abtest.HotwordAbTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 2, is one of the mapped
 * values.
 */
class HotwordAbTestWrapper(storage: KindStorage, clz: Class<HotwordAbTest>)
    : LayerKindWrapper<HotwordAbTest>(
        storage
        , "yy_android_21_zdcjhrcqp",
        2,
        clz,
        2,
        "SDK2.1场景热词气泡 ",
        "yysdklivebasebizandroid",
        "action") {

    /**
     * Values 1 and 2 go to positions 0 and 1 with matching class suffixes.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, HotwordAbTest1::class.java)
        mapIndex(2, 1, HotwordAbTest2::class.java)
    }
}
