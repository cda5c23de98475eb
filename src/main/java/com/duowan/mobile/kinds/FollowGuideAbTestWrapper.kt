/*
 * Configures a LayerKindWrapper for FollowGuideAbTest and maps two numbered values to
 * implementation classes whose suffixes match the values.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.follow.abtest.FollowGuideAbTest
import com.yy.mobile.livebasebiz.follow.abtest.FollowGuideAbTest1
import com.yy.mobile.livebasebiz.follow.abtest.FollowGuideAbTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 2, is the higher mapped
 * value.
 */
class FollowGuideAbTestWrapper(storage: KindStorage, clz: Class<FollowGuideAbTest>)
    : LayerKindWrapper<FollowGuideAbTest>(
        storage
        , "yy_android_21_gzfcsy",
        2,
        clz,
        2,
        "关注引导优化",
        "yysdklivebasebizandroid",
        "action") {

    /**
     * Values 1 and 2 sit at positions 0 and 1, one below each value.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, FollowGuideAbTest1::class.java)
        mapIndex(2, 1, FollowGuideAbTest2::class.java)
    }
}
