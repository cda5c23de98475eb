/*
 * Declares the TrueLoveABTest wrapper on IntKindWrapper rather than LayerKindWrapper and registers
 * an enable and an un-enable implementation in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.IntKindWrapper
import com.yy.mobile.ui.truelove.abtest.TrueLoveABTest
import com.yy.mobile.ui.truelove.abtest.TrueLoveEnableABTest
import com.yy.mobile.ui.truelove.abtest.TrueLoveUnEnableABTest

/**
 * The IntKindWrapper base takes seven arguments with no trailing action string; the third
 * argument, 2, equals the first value of the second mapIndex call.
 */
class TrueLoveABTestWrapper(storage: KindStorage, clz: Class<TrueLoveABTest>)
    : IntKindWrapper<TrueLoveABTest>(
        storage, 
        "yy_android_727_zhenaidengji", 
        2, 
        clz, 
        2, 
        "手Y7.27珍爱团粉丝等级优化", 
        "yysdkentliveandroid") {
    override fun initializeIndex() {
        // Value 1 selects the enable class with second value 0; value 2 selects the un-enable
        // class with second value 1.
        mapIndex(1, 0, TrueLoveEnableABTest::class.java)
        mapIndex(2, 1, TrueLoveUnEnableABTest::class.java)
    }
}
