/*
 * Configures an IntKindWrapper and maps two AIGiftABTest classes; unlike the LayerKindWrapper
 * subclasses, it passes no trailing "action" string.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.IntKindWrapper
import com.yy.mobile.ui.gift.abtest.aigift.AIGiftABTest
import com.yy.mobile.ui.gift.abtest.aigift.AIGiftABTest1
import com.yy.mobile.ui.gift.abtest.aigift.AIGiftABTest2

class AIGiftABTestWrapper(storage: KindStorage, clz: Class<AIGiftABTest>) : IntKindWrapper<AIGiftABTest>(storage,
        "yy_android_723_aigift",
        2,
        clz,
        2,
        "多人连麦AI特效打通",
        "yysdkentliveandroid") {
    override fun initializeIndex() {
        // Pairs (1, 0) and (2, 1) go to classes 1 and 2, and the two calls match the fifth
        // constructor argument, 2.
        mapIndex(1, 0, AIGiftABTest1::class.java)
        mapIndex(2, 1, AIGiftABTest2::class.java)
    }
}
