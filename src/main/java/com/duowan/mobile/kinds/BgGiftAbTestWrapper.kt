/*
 * Configures a LayerKindWrapper for BgGiftAbTest, ending its arguments with "action", and maps two
 * subclasses to index pairs.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.ui.gift.abtest.giftbg.BgGiftAbTest
import com.yy.mobile.ui.gift.abtest.giftbg.BgGiftAbTest1
import com.yy.mobile.ui.gift.abtest.giftbg.BgGiftAbTest2

class BgGiftAbTestWrapper(storage: KindStorage, clz: Class<BgGiftAbTest>) : LayerKindWrapper<BgGiftAbTest>(storage,
        "yy_sdk_background",
        2,
        clz,
        2,
        "礼物背景实验",
        "yysdkentliveandroid",
        "action") {
    override fun initializeIndex() {
        // BgGiftAbTest1 takes (1, 0) and BgGiftAbTest2 takes (2, 1), whose first value equals the
        // third constructor argument, 2.
        mapIndex(1, 0, BgGiftAbTest1::class.java)
        mapIndex(2, 1, BgGiftAbTest2::class.java)
    }
}
