/*
 * Configures a LayerKindWrapper with fixed strings, numbers and a closing "action" string, and
 * maps BDLiveSlideStyleABtest1 and BDLiveSlideStyleABtest2 to index pairs.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.liveslide.BDLiveSlideStyleABtest
import com.yy.mobile.livebasebiz.liveslide.BDLiveSlideStyleABtest1
import com.yy.mobile.livebasebiz.liveslide.BDLiveSlideStyleABtest2

/**
 * A/B test wrapper for BDLiveSlideStyleABtest.
 */
class BDLiveSlideStyleABtestWrapper(storage: KindStorage, clz: Class<BDLiveSlideStyleABtest>) : LayerKindWrapper<BDLiveSlideStyleABtest>(
        storage,
        "yy_android_235_cebianlan",
        2,
        clz,
        2,
        "SDK235侧边栏改版",
        "yysdklivebasebizandroid",
        "action"
) {
    override fun initializeIndex() {
        // Pairs (1, 0) and (2, 1) follow the class suffixes, and the two calls match the fifth
        // constructor argument, 2.
        mapIndex(1, 0, BDLiveSlideStyleABtest1::class.java)
        mapIndex(2, 1, BDLiveSlideStyleABtest2::class.java)
    }
}
