/*
 * Wraps NoInteractionGiftABTest in a LayerKindWrapper that uses a fixed key and the
 * yysdkbaseandroid module string. initializeIndex then links its two numbered subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.guideenterchannel.NoInteractionGiftABTest
import com.yy.mobile.abtest.guideenterchannel.NoInteractionGiftABTest1
import com.yy.mobile.abtest.guideenterchannel.NoInteractionGiftABTest2

class NoInteractionGiftABTestWrapper(storage: KindStorage, clz: Class<NoInteractionGiftABTest>) :
    LayerKindWrapper<NoInteractionGiftABTest>(
        storage,
        "yy_android_745_gift_gh",
        2,
        clz,
        2,
        "7.45高活跃未互动-免费礼物承接",
        "yysdkbaseandroid",
        "action"
    ) {
    /**
     * Each call gives a first number, a second number one lower, and the subclass whose suffix
     * equals the first. For example, 1 and 0 go with NoInteractionGiftABTest1.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, NoInteractionGiftABTest1::class.java)
        mapIndex(2, 1, NoInteractionGiftABTest2::class.java)
    }
}
