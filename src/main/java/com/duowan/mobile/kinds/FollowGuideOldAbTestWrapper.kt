/*
 * Configures a LayerKindWrapper for FollowGuideOldAbTest. It mirrors FollowGuideNewAbTestWrapper
 * except for the "old" key suffix and a description label for existing users.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideOldAbTest
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideOldAbTest1
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideOldAbTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 2, is one of the mapped
 * values.
 */
class FollowGuideOldAbTestWrapper(storage: KindStorage, clz: Class<FollowGuideOldAbTest>)
    : LayerKindWrapper<FollowGuideOldAbTest>(
        storage
        , "yy_android_746_follow_old",
        2,
        clz,
        2,
        "746关注引导浮窗-老用户",
        "yysdklivebasebizandroid",
        "action") {

    /**
     * Values 1 and 2 go to positions 0 and 1, and each value picks the class with the same suffix.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, FollowGuideOldAbTest1::class.java)
        mapIndex(2, 1, FollowGuideOldAbTest2::class.java)
    }

}
