/*
 * Declares the wrapper for UnionSmallWindowABTest, passing fixed arguments to LayerKindWrapper and
 * registering two numbered implementation classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.core.smallwindow.UnionSmallWindowABTest
import com.yy.mobile.core.smallwindow.UnionSmallWindowABTest1
import com.yy.mobile.core.smallwindow.UnionSmallWindowABTest2

/**
 * The third argument, 1, equals the first value of the first mapIndex call; the fifth, 2, equals
 * how many classes are registered.
 */
class UnionSmallWindowABTestWrapper(storage: KindStorage, clz: Class<UnionSmallWindowABTest>)
    : LayerKindWrapper<UnionSmallWindowABTest>(
        storage, 
        "yy_android_25_zbxcbf", 
        1, 
        clz, 
        2, 
        "SDK2.5小窗播放 [AB实验中]", 
        "yysdkbaseandroid", 
        "action") {
    override fun initializeIndex() {
        // First values 1 and 2 pair with second values 0 and 1 and with the classes suffixed 1 and
        // 2.
        mapIndex(1, 0, UnionSmallWindowABTest1::class.java)
        mapIndex(2, 1, UnionSmallWindowABTest2::class.java)
    }
}
