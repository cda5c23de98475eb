/*
 * Wraps LiveInteractionABTest in a LayerKindWrapper built from a fixed key, numbers and strings.
 * initializeIndex then ties two numbered subclasses to index pairs.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.garvato.core.channel.interaction.LiveInteractionABTest
import com.garvato.core.channel.interaction.LiveInteractionABTest1
import com.garvato.core.channel.interaction.LiveInteractionABTest2

class LiveInteractionABTestWrapper(storage: KindStorage, clz: Class<LiveInteractionABTest>) :
    LayerKindWrapper<LiveInteractionABTest>(
        storage,
        "yy_android_746_PK_gift",
        2,
        clz,
        2,
        "746欢乐斗票引导浮窗",
        "yysdkentliveandroid",
        "action"
    ) {
    /**
     * The first argument runs 1 and 2, and the second is always one lower, 0 and 1. The same
     * pairing appears in every two-variant wrapper here.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, LiveInteractionABTest1::class.java)
        mapIndex(2, 1, LiveInteractionABTest2::class.java)
    }
}
