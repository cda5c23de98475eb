/*
 * Configures a LayerKindWrapper for ActivityEntranceShowTimeABTest with fixed strings and numbers
 * ending in "action", then maps its two subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceShowTimeABTest
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceShowTimeABTest1
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceShowTimeABTest2

class ActivityEntranceShowTimeABTestWrapper(storage: KindStorage, clz: Class<ActivityEntranceShowTimeABTest>) : LayerKindWrapper<ActivityEntranceShowTimeABTest>(storage,
        "yy_android_737_showtime",
        2,
        clz,
        2,
        "轮播间隔时间",
        "yysdkmainandroid",
        "action") {
    override fun initializeIndex() {
        // Pair (1, 0) maps to ActivityEntranceShowTimeABTest1 and (2, 1) to
        // ActivityEntranceShowTimeABTest2, and the two calls match the fifth constructor argument,
        // 2.
        mapIndex(1, 0, ActivityEntranceShowTimeABTest1::class.java)
        mapIndex(2, 1, ActivityEntranceShowTimeABTest2::class.java)
    }
}
