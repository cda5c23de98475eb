/*
 * Configures a LayerKindWrapper for GameBlackCallABTest that registers a single class,
 * GameBlackCall2, under value 2.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.GameBlack.GameBlackCall2
import com.yy.mobile.abtest.GameBlack.GameBlackCallABTest

/**
 * The fifth argument, 1, matches the single mapIndex call, and the third, 2, is that call's value.
 */
class GameBlackCallABTestWrapper(storage: KindStorage, clz: Class<GameBlackCallABTest>)
    : LayerKindWrapper<GameBlackCallABTest>(
        storage
        ,"yy_android_742_yxkhcj",
        2,
        clz,
        1,
        "7.42游戏开黑场景",
        "yysdkbaseandroid",
        "action") {
    /**
     * Only value 2 is mapped, at position 0.
     */
    override fun initializeIndex() {
        mapIndex(2, 0, GameBlackCall2::class.java)
    }
}
