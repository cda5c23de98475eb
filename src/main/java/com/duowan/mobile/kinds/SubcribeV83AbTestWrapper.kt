/*
 * Declares the wrapper for SubcribeV83AbTest: fixed constructor arguments go to LayerKindWrapper,
 * and initializeIndex registers two implementation classes against index values.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.subcribe.SubcribeV83AbTest
import com.yy.mobile.abtest.subcribe.SubcribeV83AbTest1
import com.yy.mobile.abtest.subcribe.SubcribeV83AbTest2

/**
 * The key string, the third argument 1, and the module and action strings pass through unchanged;
 * the fifth argument, 2, equals the number of mapIndex calls below.
 */
class SubcribeV83AbTestWrapper(storage: KindStorage, clz: Class<SubcribeV83AbTest>)
    : LayerKindWrapper<SubcribeV83AbTest>(
        storage, 
        "yy_Android_83_FollowRecommend", 
        1, 
        clz, 
        2, 
        "【我的关注】增加「 优质主播推荐」", 
        "yysdkbaseandroid", 
        "action") {
    override fun initializeIndex() {
        // First values 1 and 2 pair with second values 0 and 1 in call order.
        mapIndex(1, 0, SubcribeV83AbTest1::class.java)
        mapIndex(2, 1, SubcribeV83AbTest2::class.java)
    }
}
