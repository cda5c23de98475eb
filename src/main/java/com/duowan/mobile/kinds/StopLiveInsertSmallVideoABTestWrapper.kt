/*
 * Wraps StopLiveInsertSmallVideoABTest in LayerKindWrapper, fixing its key and labels and mapping
 * two numbered variant classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.abtest.stoplive.StopLiveInsertSmallVideoABTest
import com.yy.abtest.stoplive.StopLiveInsertSmallVideoABTest1
import com.yy.abtest.stoplive.StopLiveInsertSmallVideoABTest2

class StopLiveInsertSmallVideoABTestWrapper(storage: KindStorage, clz: Class<StopLiveInsertSmallVideoABTest>) : LayerKindWrapper<StopLiveInsertSmallVideoABTest>(storage, "yy_android_741_wkbvideo", 2, clz, 2, "7.41 未开播直播间插入小视频", "yysdkentliveandroid", "action") {

    /**
     * First arguments 1 and 2 go with second arguments 0 and 1 and with the classes whose suffix
     * matches the first argument.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, StopLiveInsertSmallVideoABTest1::class.java)
        mapIndex(2, 1, StopLiveInsertSmallVideoABTest2::class.java)
    }

}
