/*
 * Configures a LayerKindWrapper for FollowAnchorIsLivingStyleAbtest and maps three numbered values
 * to three implementation classes. The constructor fixes the key, labels and numbers once, and
 * initializeIndex fills the mapping that pairs each value with a position.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingStyleAbtest
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingStyleAbtest1
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingStyleAbtest2
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingStyleAbtest3

/**
 * The fifth argument, 3, equals the number of mapIndex calls below, and the third argument, 3, is
 * one of their first values.
 */
class FollowAnchorIsLivingStyleAbtestWrapper(storage: KindStorage, clz: Class<FollowAnchorIsLivingStyleAbtest>)
    : LayerKindWrapper<FollowAnchorIsLivingStyleAbtest>(
        storage
        , "yy_android_29_zbgzysyhzx",
        3,
        clz,
        3,
        "直播关注消息样式优化",
        "yysdklivebasebizandroid",
        "action") {

    /**
     * Positions run 0 to 2 in call order, while the values start at 1, so value 3 lands at
     * position 2.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, FollowAnchorIsLivingStyleAbtest1::class.java)
        mapIndex(2, 1, FollowAnchorIsLivingStyleAbtest2::class.java)
        mapIndex(3, 2, FollowAnchorIsLivingStyleAbtest3::class.java)
    }
}
