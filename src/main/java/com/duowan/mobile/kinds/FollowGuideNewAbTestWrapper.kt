/*
 * Configures a LayerKindWrapper for FollowGuideNewAbTest. It mirrors FollowGuideOldAbTestWrapper,
 * which differs in its key suffix and in a description label for old users rather than new users.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideNewAbTest
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideNewAbTest1
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideNewAbTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 2, is one of the mapped
 * values.
 */
class FollowGuideNewAbTestWrapper(storage: KindStorage, clz: Class<FollowGuideNewAbTest>)
    : LayerKindWrapper<FollowGuideNewAbTest>(
        storage
        , "yy_android_746_follow_new",
        2,
        clz,
        2,
        "746关注引导浮窗-新用户",
        "yysdklivebasebizandroid",
        "action") {

    /**
     * Values 1 and 2 go to positions 0 and 1, and each value picks the class with the same suffix.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, FollowGuideNewAbTest1::class.java)
        mapIndex(2, 1, FollowGuideNewAbTest2::class.java)
    }

}
