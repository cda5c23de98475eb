/*
 * Wraps OutsideHotWordTest in a LayerKindWrapper built from its storage, class, fixed key and
 * strings. Two subclasses are then indexed in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.hotword.abtest.OutsideHotWordTest
import com.yy.mobile.livebasebiz.hotword.abtest.OutsideHotWordTest1
import com.yy.mobile.livebasebiz.hotword.abtest.OutsideHotWordTest2

class OutsideHotWordTestWrapper(storage: KindStorage, clz: Class<OutsideHotWordTest>) :
    LayerKindWrapper<OutsideHotWordTest>(
        storage,
        "yy_android_21_fyrcwz",
        2,
        clz,
        2,
        "SDK2.1 热词外置",
        "yysdklivebasebizandroid",
        "action"
    ) {
    /**
     * The first argument runs 1 and 2, and the second runs 0 and 1. Each pair belongs to the
     * subclass with the matching suffix.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, OutsideHotWordTest1::class.java)
        mapIndex(2, 1, OutsideHotWordTest2::class.java)
    }
}
