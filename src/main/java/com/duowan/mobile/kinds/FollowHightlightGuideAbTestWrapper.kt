/*
 * Configures a LayerKindWrapper for FollowHightlightGuideAbTest with a fixed key and labels, and
 * maps values 0 and 1 to implementation classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.follow.abtest.FollowHightlightGuideAbTest
import com.yy.mobile.livebasebiz.follow.abtest.FollowHightlightGuideAbTest1
import com.yy.mobile.livebasebiz.follow.abtest.FollowHightlightGuideAbTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 0, is one of the mapped
 * values.
 */
class FollowHightlightGuideAbTestWrapper(storage: KindStorage, clz: Class<FollowHightlightGuideAbTest>)
    : LayerKindWrapper<FollowHightlightGuideAbTest>(
        storage
        , "yy_android_21_cjaaac",
        0,
        clz,
        2,
        "高光时刻关注引导",
        "yysdklivebasebizandroid",
        "action") {
    /**
     * The suffixes are crossed, as in the flow and gift guide wrappers: value 0 gives
     * FollowHightlightGuideAbTest2 and value 1 gives FollowHightlightGuideAbTest1.
     */
    override fun initializeIndex() {
        mapIndex(0, 0, FollowHightlightGuideAbTest2::class.java)
        mapIndex(1, 1, FollowHightlightGuideAbTest1::class.java)
    }
}
