/*
 * Declares the wrapper for VssOptABTest, handing fixed arguments to LayerKindWrapper and
 * registering two numbered implementation classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.basemediauniomimpl.vssopt.VssOptABTest
import com.yy.mobile.basemediauniomimpl.vssopt.VssOptABTest1
import com.yy.mobile.basemediauniomimpl.vssopt.VssOptABTest2

/**
 * The module string is livebasemediaparent; the third argument, 2, is the first value of the
 * second registration, and the fifth, 2, matches the registration count.
 */
class VssOptABTestWrapper(storage: KindStorage, clz: Class<VssOptABTest>)
    : LayerKindWrapper<VssOptABTest>(
        storage, 
        "yy_android_degrade_func", 
        2, 
        clz, 
        2, 
        "手百业务降级实验", 
        "livebasemediaparent", 
        "action") {
    override fun initializeIndex() {
        // Values 1 and 2 map to the classes suffixed 1 and 2, with second values 0 and 1.
        mapIndex(1, 0, VssOptABTest1::class.java)
        mapIndex(2, 1, VssOptABTest2::class.java)
    }
}
