/*
 * Wraps PublicScreenInteractionV2AbTest in LayerKindWrapper with literal constants and registers
 * its two variant classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenInteractionV2AbTest
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenInteractionV2AbTest1
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenInteractionV2AbTest2

/**
 * The third constructor argument, 2, equals the first argument of the last mapIndex call below.
 */
class PublicScreenInteractionV2AbTestWrapper(storage: KindStorage, clz: Class<PublicScreenInteractionV2AbTest>) : LayerKindWrapper<PublicScreenInteractionV2AbTest>(storage, "yy_Android_82_gongpingjiaohu2", 2, clz, 2, "8.2公屏交互优化二期", "yysdklivebasebizandroid", "action") {

    override fun initializeIndex() {
        // First arguments run 1 to 2 while second arguments run 0 to 1, one lower each time.
        mapIndex(1, 0, PublicScreenInteractionV2AbTest1::class.java)
        mapIndex(2, 1, PublicScreenInteractionV2AbTest2::class.java)
    }

}
