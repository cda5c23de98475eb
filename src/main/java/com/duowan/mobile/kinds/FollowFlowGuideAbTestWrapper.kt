/*
 * Configures a LayerKindWrapper for FollowFlowGuideAbTest with a fixed key and labels, and maps
 * two values to implementation classes through initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.follow.abtest.FollowFlowGuideAbTest
import com.yy.mobile.livebasebiz.follow.abtest.FollowFlowGuideAbTest1
import com.yy.mobile.livebasebiz.follow.abtest.FollowFlowGuideAbTest2

/**
 * The fifth argument, 2, equals the number of mapIndex calls, and the third, 0, is one of the
 * mapped values.
 */
class FollowFlowGuideAbTestWrapper(storage: KindStorage, clz: Class<FollowFlowGuideAbTest>)
    : LayerKindWrapper<FollowFlowGuideAbTest>(
        storage,
        "yy_android_21_cjaaab",
        0,
        clz,
        2,
        "流水聚合引导关注",
        "yysdklivebasebizandroid",
        "action") {
    /**
     * Values and positions coincide here, but the class suffixes run the other way: value 0 gives
     * FollowFlowGuideAbTest2 and value 1 gives FollowFlowGuideAbTest1.
     */
    override fun initializeIndex() {
        mapIndex(0, 0, FollowFlowGuideAbTest2::class.java)
        mapIndex(1, 1, FollowFlowGuideAbTest1::class.java)
    }
}
