/*
 * Declares the wrapper for SubscribeRecommendAbTest, passing fixed arguments to LayerKindWrapper
 * and registering two implementation classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.basebizunionimpl.abtest.SubscribeRecommendAbTest
import com.yy.mobile.livebasebiz.basebizunionimpl.abtest.SubscribeRecommendAbTest1
import com.yy.mobile.livebasebiz.basebizunionimpl.abtest.SubscribeRecommendAbTest2

/**
 * This wrapper names the module string yysdklivebasebizandroid; the third argument, 0, appears as
 * a first value in mapIndex, and the fifth, 2, matches the registration count.
 */
class SubscribeRecommendAbTestWrapper(storage: KindStorage, clz: Class<SubscribeRecommendAbTest>)
    : LayerKindWrapper<SubscribeRecommendAbTest>(
        storage, 
        "yy_android_213_NoticeRecommend", 
        0, 
        clz, 
        2, 
        "订阅推荐主播", 
        "yysdklivebasebizandroid", 
        "action") {
    override fun initializeIndex() {
        // As in the friend-recommend wrapper, value 0 goes to the class suffixed 2 and value 1 to
        // the class suffixed 1.
        mapIndex(0, 0, SubscribeRecommendAbTest2::class.java)
        mapIndex(1, 1, SubscribeRecommendAbTest1::class.java)
    }
}
