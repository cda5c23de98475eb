/*
 * Configures a LayerKindWrapper for DummyMsgAbTest with a single mapping and 1 as the fifth
 * constructor argument.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.dummymsg.DummyMsgAbTest
import com.yy.mobile.abtest.dummymsg.DummyMsgAbTest2

class DummyMsgAbTestWrapper(storage: KindStorage, clz: Class<DummyMsgAbTest>) : LayerKindWrapper<DummyMsgAbTest>(storage,
        "yy_android_735_im",
        2,
        clz,
        1,
        "手Y7.35假人im消息",
        "yysdkbaseandroid",
        "action") {
    override fun initializeIndex() {
        // Only pair (2, 0) is mapped, to DummyMsgAbTest2; no class is given a first value of 1.
        mapIndex(2, 0, DummyMsgAbTest2::class.java)
    }
}
