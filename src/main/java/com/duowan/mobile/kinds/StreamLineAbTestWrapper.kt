/*
 * Registers StreamLineAbTest with LayerKindWrapper under a literal key and maps two numbered
 * variant classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.StreamLineAbTest
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.StreamLineAbTest1
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.StreamLineAbTest2

/**
 * The key, the integers of 2 and both label strings are literals, so changing them means editing
 * this constructor call.
 */
class StreamLineAbTestWrapper(storage: KindStorage, clz: Class<StreamLineAbTest>) : LayerKindWrapper<StreamLineAbTest>(storage, "yy_Android_800_switchline", 2, clz, 2, "8.0线路切换", "yysdklivebasebizandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, StreamLineAbTest1::class.java)
        mapIndex(2, 1, StreamLineAbTest2::class.java)
    }

}
