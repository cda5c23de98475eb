/*
 * Configures a LayerKindWrapper for FollowGiftGuideAbTest with a fixed key and labels, and maps
 * two values to implementation classes through initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.follow.abtest.FollowGiftGuideAbTest
import com.yy.mobile.livebasebiz.follow.abtest.FollowGiftGuideAbTest1
import com.yy.mobile.livebasebiz.follow.abtest.FollowGiftGuideAbTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 0, is one of the mapped
 * values.
 */
class FollowGiftGuideAbTestWrapper(storage: KindStorage, clz: Class<FollowGiftGuideAbTest>)
    : LayerKindWrapper<FollowGiftGuideAbTest>(
        storage,
        "yy_android_21_cjaaaa",
        0,
        clz,
        2,
        "关注浮窗送免费礼物",
        "yysdklivebasebizandroid",
        "action") {
    /**
     * Value 0 maps to FollowGiftGuideAbTest2 and value 1 maps to FollowGiftGuideAbTest1, so the
     * class suffix does not follow the value.
     */
    override fun initializeIndex() {
        mapIndex(0, 0, FollowGiftGuideAbTest2::class.java)
        mapIndex(1, 1, FollowGiftGuideAbTest1::class.java)
    }
}
