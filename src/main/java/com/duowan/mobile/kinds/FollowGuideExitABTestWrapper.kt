/*
 * Configures a LayerKindWrapper for FollowGuideExitABTest under the "yysdkentliveandroid" label
 * instead of the livebasebiz one, and maps two values to implementation classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.garvato.core.basechannel.FollowGuideExitABTest
import com.garvato.core.basechannel.FollowGuideExitABTest1
import com.garvato.core.basechannel.FollowGuideExitABTest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 2, is one of the mapped
 * values.
 */
class FollowGuideExitABTestWrapper(storage: KindStorage, clz: Class<FollowGuideExitABTest>)
    : LayerKindWrapper<FollowGuideExitABTest>(
        storage
        , "yy_android_749x_close_follow",
        2,
        clz,
        2,
        "749x退出直播间关注弹窗",
        "yysdkentliveandroid",
        "action") {

    /**
     * Each value is paired with the position one below it, so value 2 gives position 1 and
     * FollowGuideExitABTest2.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, FollowGuideExitABTest1::class.java)
        mapIndex(2, 1, FollowGuideExitABTest2::class.java)
    }
}
