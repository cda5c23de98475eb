/*
 * Wraps PreloadAbTest in a LayerKindWrapper under the livebasemediaparent module string, with a
 * fixed key. initializeIndex then registers two numbered subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest1
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest2
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper

class PreloadAbTestWrapper(storage: KindStorage, clz: Class<PreloadAbTest>) :
    LayerKindWrapper<PreloadAbTest>(
        storage,
        "yy_android_27_sxhyll",
        2,
        clz,
        2,
        "2.7上下滑预拉流实验",
        "livebasemediaparent",
        "action"
    ) {
    /**
     * Each pair's second number sits one below the first, (1, 0) then (2, 1), and the subclass
     * suffix follows the first number.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, PreloadAbTest1::class.java)
        mapIndex(2, 1, PreloadAbTest2::class.java)
    }
}
