/*
 * Configures a LayerKindWrapper and maps three AnchorIntroAbTest classes, with 0 as the third
 * constructor argument where AthIpv6AbTestWrapper passes 2.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.anchorintro.AnchorIntroAbTest
import com.yy.mobile.livebasebiz.anchorintro.AnchorIntroAbTest1
import com.yy.mobile.livebasebiz.anchorintro.AnchorIntroAbTest2
import com.yy.mobile.livebasebiz.anchorintro.AnchorIntroAbTest3

/**
 * A/B test wrapper for [AnchorIntroAbTest].
 */
class AnchorIntroAbTestWrapper(storage: KindStorage, clz: Class<AnchorIntroAbTest>) : LayerKindWrapper<AnchorIntroAbTest>(
        storage,
        "yy_android_29_zbjzbjsys",
        0,
        clz,
        3,
        "SDK2.9直播间主播介绍样式",
        "yysdklivebasebizandroid",
        "action"
) {
    override fun initializeIndex() {
        // Pair (0, 0) goes to AnchorIntroAbTest3, so the constructor's 0 lands on class 3, not
        // class 1; the three calls match the fifth argument, 3.
        mapIndex(0, 0, AnchorIntroAbTest3::class.java)
        mapIndex(1, 1, AnchorIntroAbTest1::class.java)
        mapIndex(2, 2, AnchorIntroAbTest2::class.java)
    }
}
