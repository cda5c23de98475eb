/*
 * Declares the wrapper for SubscribeFriendRecommendABTest, handing fixed arguments to
 * LayerKindWrapper and registering two implementation classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.subscribe.SubscribeFriendRecommendABTest
import com.yy.mobile.abtest.subscribe.SubscribeFriendRecommendABTest1
import com.yy.mobile.abtest.subscribe.SubscribeFriendRecommendABTest2

/**
 * The third argument, 0, is one of the first values given to mapIndex below; the fifth, 2, matches
 * the two registrations.
 */
class SubscribeFriendRecommendABTestWrapper(storage: KindStorage, clz: Class<SubscribeFriendRecommendABTest>)
    : LayerKindWrapper<SubscribeFriendRecommendABTest>(
        storage, 
        "yy_Android_83_friendsrecommendation", 
        0, 
        clz, 
        2, 
        "基于关注/好友关系推荐直播间", 
        "yysdkbaseandroid", 
        "action") {
    override fun initializeIndex() {
        // Value 0 maps to the class suffixed 2 and value 1 to the class suffixed 1, so here the
        // class suffix does not follow the first argument.
        mapIndex(0, 0, SubscribeFriendRecommendABTest2::class.java)
        mapIndex(1, 1, SubscribeFriendRecommendABTest1::class.java)
    }
}
