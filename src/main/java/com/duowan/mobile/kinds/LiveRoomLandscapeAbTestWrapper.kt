/*
 * Wraps LiveRoomLandscapeAbTest in a LayerKindWrapper. It passes on the storage and class with a
 * fixed key, numbers and the module string. It then maps two numbered subclasses in
 * initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.abtest.LiveRoomLandscapeAbTest
import com.yy.mobile.livebizwrapper.abtest.LiveRoomLandscapeAbTest1
import com.yy.mobile.livebizwrapper.abtest.LiveRoomLandscapeAbTest2

class LiveRoomLandscapeAbTestWrapper(storage: KindStorage, clz: Class<LiveRoomLandscapeAbTest>) :
    LayerKindWrapper<LiveRoomLandscapeAbTest>(
        storage,
        "yy_android_746_hengping",
        2,
        clz,
        2,
        "7.48 直播间横屏按钮优化",
        "yysdklivebasebizandroid",
        "action"
    ) {
    /**
     * The pairs are (1, 0) and (2, 1), each bound to the subclass whose name ends in the first
     * number.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, LiveRoomLandscapeAbTest1::class.java)
        mapIndex(2, 1, LiveRoomLandscapeAbTest2::class.java)
    }
}
