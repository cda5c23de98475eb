/*
 * Declares the wrapper for YReadUndertakeOptABTest, passing fixed arguments to LayerKindWrapper
 * and registering one implementation class in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.yreadundertakeopt.YReadUndertakeOptABTest
import com.yy.mobile.abtest.yreadundertakeopt.YReadUndertakeOptABTest2

/**
 * The fifth argument is 1 here, matching the single mapIndex call; the third argument, 2, is that
 * call's first value.
 */
class YReadUndertakeOptABTestWrapper(storage: KindStorage, clz: Class<YReadUndertakeOptABTest>)
    : LayerKindWrapper<YReadUndertakeOptABTest>(
        storage, 
        "yy_android_739_yyuechengjie", 
        2, 
        clz, 
        1, 
        "739Y阅承接优化", 
        "yysdkbaseandroid", 
        "action") {
    override fun initializeIndex() {
        // Only value 2 is registered, paired with second value 0 and the class suffixed 2.
        mapIndex(2, 0, YReadUndertakeOptABTest2::class.java)
    }
}
